/*
 * Runs on the UI thread when the player reports an error: it returns the callback's track to Idle
 * and redraws the row at its captured position.
 */
package app.music.hotpicker;

import app.music.player.MusicPlayer;

class IdleRetryRunnable implements Runnable {

    final MusicPlayerCallback fragment;

    IdleRetryRunnable(MusicPlayerCallback fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.item.setPlayState(MusicPlayer.PlayerState.Idle);
        this.fragment.fragment.notifyItemChanged(this.fragment.position);
    }
}
