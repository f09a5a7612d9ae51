/*
 * A lazily created singleton that adapts the download manager to music tracks. Every item passed
 * in is cast to MusicTrackItem, so an item of another type fails with a ClassCastException. The
 * URL, file path and key all come from the track, and files go to the music directory given by
 * MusicPaths.
 */
package app.download;

import app.music.model.MusicTrackItem;
import app.music.storage.MusicPaths;
import com.iqiyi.snap.utils.FileUtil2;

public class MusicDownloadManager extends BaseDownloadManager {

    private static volatile MusicDownloadManager instance;

    protected MusicDownloadManager() {
    }

    /**
     * Uses double-checked locking; the volatile field makes the fully constructed instance visible
     * to other threads.
     */
    public static MusicDownloadManager getInstance() {
        if (instance == null) {
            synchronized (MusicDownloadManager.class) {
                if (instance == null) {
                    instance = new MusicDownloadManager();
                }
            }
        }
        return instance;
    }

    @Override
    protected String getThreadName() {
        return "MusicDownLoadManager";
    }

    @Override
    protected String getDirectory() {
        return MusicPaths.getMusicDir();
    }

    @Override
    protected String getUrl(Object item) {
        return ((MusicTrackItem)item).getAudioUrl();
    }

    @Override
    protected String getFilePath(Object item) {
        return MusicPaths.getMusicPath((MusicTrackItem)item);
    }

    @Override
    protected String getKey(Object item) {
        return ((MusicTrackItem)item).getKey();
    }

    @Override
    protected void ensureDirectory() {
        FileUtil2.createDirectory(MusicPaths.getMusicDir());
    }
}
