/*
 * Passes the MediaPlayer end-of-playback event on to the caller's PlayerCallback as onCompleted,
 * and skips it when no callback was given.
 */
package app.music.player;

import android.media.MediaPlayer;

/**
 * 音乐文件播放完毕的监听
 */
class MusicCompletionListener implements MediaPlayer.OnCompletionListener {
    final MusicPlayer player;
    final MusicPlayer.PlayerCallback callback;

    MusicCompletionListener(MusicPlayer player, MusicPlayer.PlayerCallback callback) {
        this.player = player;
        this.callback = callback;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (callback != null)
            callback.onCompleted();
    }
}
