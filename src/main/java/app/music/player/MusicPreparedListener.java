/*
 * Starts looping playback once asynchronous preparation succeeds; the finally block releases the
 * MusicPlayer lock held since play, even when start throws.
 */
package app.music.player;

import android.media.MediaPlayer;

/**
 * 音乐文件准备监听
 */
class MusicPreparedListener implements MediaPlayer.OnPreparedListener {
    final MusicPlayer player;

    MusicPreparedListener(MusicPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        try {
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            player.release();
        }
    }
}
