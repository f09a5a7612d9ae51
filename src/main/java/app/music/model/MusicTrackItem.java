/*
 * Holds one track for the music list along with its download and playback state. fromAudioBean
 * copies the display fields from a server audio bean and derives a storage key from the bean's id
 * and URL. It marks the track downloaded when a file exists at its MusicPaths location, and starts
 * the play state at Idle.
 */
package app.music.model;

import app.download.BaseDownloadManager;
import app.music.player.MusicPlayer;
import app.music.storage.MusicPaths;

import com.iqiyi.snap.service.data.bean.music.MusicInfoBean;
import com.iqiyi.snap.utils.FileUtil2;
import com.iqiyi.snap.utils.FileNames;

public class MusicTrackItem {

    private String name;
    private String coverUrl;
    private String duration;
    private String audioUrl;

    private String key;
    private float progress;
    private BaseDownloadManager.DownloadState downloadState;
    private MusicPlayer.PlayerState playState;

    /**
     * Only file existence is checked: a file at the track path gives Downloaded with progress 1,
     * otherwise UnDownloaded with progress 0.
     */
    private static void updateDownloadState(MusicTrackItem musicTrackItem) {
        float progress = 0f;
        BaseDownloadManager.DownloadState state = BaseDownloadManager.DownloadState.UnDownloaded;
        if (FileUtil2.fileExists(MusicPaths.getMusicPath(musicTrackItem))) {
            state = BaseDownloadManager.DownloadState.Downloaded;
            progress = 1;
        }
        musicTrackItem.setDownloadState(state);
        musicTrackItem.setProgress(progress);
    }

    private static void resetPlayState(MusicTrackItem musicTrackItem) {
        musicTrackItem.setPlayState(MusicPlayer.PlayerState.Idle);
    }

    public static MusicTrackItem fromAudioBean(MusicInfoBean.AudioVOBean audioBean) {
        MusicTrackItem trackItem = new MusicTrackItem();

        // The key must be set before updateDownloadState runs, because the file path checked there
        // is built from it.
        trackItem.setKey(buildKey(audioBean));
        trackItem.setName(audioBean.name);
        trackItem.setCoverUrl(audioBean.coverUrl);
        // The duration is stored as its toString text, so a null duration throws here.
        trackItem.setDuration(audioBean.duration.toString());
        trackItem.setAudioUrl(audioBean.audioUrl);

        updateDownloadState(trackItem);
        resetPlayState(trackItem);

        return trackItem;
    }

    private static String buildKey(MusicInfoBean.AudioVOBean audioBean) {
        // %d requires an integral id; for example, id 42 with URL u gives 42_u before
        // FileNames.encode turns it into the key.
        String key = String.format("%d_%s", audioBean.id, audioBean.audioUrl);
        return FileNames.encode(key);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setDownloadState(BaseDownloadManager.DownloadState downloadState) {
        this.downloadState = downloadState;
    }

    public void setPlayState(MusicPlayer.PlayerState playState) {
        this.playState = playState;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public BaseDownloadManager.DownloadState getDownloadState() {
        return downloadState;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDuration() {
        return duration;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getName() {
        return name;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public MusicPlayer.PlayerState getPlayState() {
        return playState;
    }
}
