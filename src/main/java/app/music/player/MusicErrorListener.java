package app.music.player;

import android.media.MediaPlayer;

/**
 * 发生错误时监听
 */
class MusicErrorListener implements MediaPlayer.OnErrorListener {
    final MusicPlayer player;
    final MusicPlayer.PlayerCallback callback;

    MusicErrorListener(MusicPlayer player, MusicPlayer.PlayerCallback callback) {
        this.player = player;
        this.callback = callback;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // A failed preparation never reaches MusicPreparedListener, so the lock from play is
        // released here.
        player.release();
        if (callback != null)
            callback.onError(player.getTag() + " : mediaPlayer error");
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true;
    }
}
