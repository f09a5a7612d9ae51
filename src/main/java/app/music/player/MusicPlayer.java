/*
 * Singleton wrapper around one MediaPlayer that plays tracks from their local file path. An
 * AtomicBoolean acts as a non-blocking lock: play holds it across asynchronous preparation, and
 * the listener classes release it once preparation ends. A second play, pause or resume during
 * that time is turned away rather than queued.
 */
package app.music.player;

import android.media.MediaPlayer;

import app.music.model.MusicTrackItem;
import app.music.storage.MusicPaths;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 音乐播放器
 */
public class MusicPlayer {
    private static MusicPlayer musicPlayer;
    private MediaPlayer mediaPlayer;
    private AtomicBoolean flag;

    protected MusicPlayer() {
        flag = new AtomicBoolean(false);
        mediaPlayer = new MediaPlayer();
    }

    public static MusicPlayer getInstance() {
        if (null == musicPlayer) {
            synchronized (MusicPlayer.class) {
                if (null == musicPlayer) {
                    musicPlayer = new MusicPlayer();
                }
            }
        }
        return musicPlayer;
    }

    /**
     * 尝试获取锁
     *
     * @return true 表示成功获取锁
     */
    private boolean tryAcquire() {
        // getAndSet returns the old value, so only the caller that flips false to true gets the
        // lock.
        return !flag.getAndSet(true);
    }

    final void release() {
        flag.set(false);
    }

    /**
     * 播放音乐的方法
     *
     * @param callback 获取播放状态的方法
     */
    public void play(MusicTrackItem musicTrackItem, final PlayerCallback callback) {
        // On success the lock stays held until MusicPreparedListener releases it after start,
        // MusicErrorListener releases it on a failed preparation, or the catch below releases it.
        if (tryAcquire()) {
            // reset returns the player to its idle state, so a new data source can be set after a
            // previous track.
            mediaPlayer.reset();
            // onStart fires before the file is set, so a caller may see onStart followed by
            // onError.
            if (null != callback) callback.onStart();

            try {
                String audioPath = MusicPaths.getMusicPath(musicTrackItem);
                mediaPlayer.setDataSource(audioPath);
                mediaPlayer.setOnPreparedListener(new MusicPreparedListener(this));
                mediaPlayer.setOnCompletionListener(new MusicCompletionListener(this, callback));
                mediaPlayer.setOnErrorListener(new MusicErrorListener(this, callback));
                mediaPlayer.prepareAsync();
            } catch (Exception ex) {
                ex.printStackTrace();
                this.release();
                if (null != callback) callback.onError(getTag() + " : " + ex.getMessage());
            }
        } else if (null != callback) {
            // A busy lock is reported as an error instead of being waited on.
            callback.onError(getTag() + " : can't get the lock");
        }
    }

    public void pause() {
        // While play is still preparing, pause and resume do nothing and report nothing.
        if (tryAcquire()) {
            mediaPlayer.pause();
            release();
        }
    }

    public void resume() {
        if (tryAcquire()) {
            mediaPlayer.start();
            release();
        }
    }

    protected String getTag() {
        return "MusicPlayer";
    }

    public interface PlayerCallback {
        void onStart();

        void onCompleted();

        void onError(String msg);
    }

    public enum PlayerState {
        Idle,
        Playing,
        Paused
    }
}
