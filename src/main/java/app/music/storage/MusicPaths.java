/*
 * Builds a track's local file path from its key: the app file directory, then snapmusic/, then the
 * key plus _snapmusic.mp3. For example, key abc ends in snapmusic/abc_snapmusic.mp3.
 */
package app.music.storage;

import app.music.model.MusicTrackItem;

import com.iqiyi.snap.app.SnapApplication;

public class MusicPaths {

    public static String getMusicDir() {
        return SnapApplication.getInstance().getFileDirPath2() + "/" + "snapmusic/";
    }

    public static String getMusicPath(MusicTrackItem musicTrackItem) {
        return musicTrackItem == null ? null : getMusicDir() + getMusicFileName(musicTrackItem);
    }

    public static String getMusicFileName(MusicTrackItem musicTrackItem) {
        return musicTrackItem.getKey() + "_snapmusic.mp3";
    }
}
