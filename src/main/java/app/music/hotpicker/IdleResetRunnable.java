/*
 * Runs on the UI thread when playback completes: it marks the callback's track Idle and redraws
 * that row at the position captured when playback started.
 */
package app.music.hotpicker;

import app.music.player.MusicPlayer;

class IdleResetRunnable implements Runnable {

    final MusicPlayerCallback fragment;

    IdleResetRunnable(MusicPlayerCallback fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.item.setPlayState(MusicPlayer.PlayerState.Idle);
        this.fragment.fragment.notifyItemChanged(this.fragment.position);
    }
}
