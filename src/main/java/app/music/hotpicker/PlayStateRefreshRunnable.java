/*
 * Runs on the UI thread when a new track starts: it marks the fragment's recorded playing item
 * Idle and redraws its row, reading both fields at the moment it runs.
 */
package app.music.hotpicker;

import app.music.player.MusicPlayer;

class PlayStateRefreshRunnable implements Runnable {

    final MusicPlayerCallback fragment;

    PlayStateRefreshRunnable(MusicPlayerCallback fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.fragment.playingItem.setPlayState(MusicPlayer.PlayerState.Idle);
        this.fragment.fragment.notifyItemChanged(this.fragment.fragment.playingPosition);
    }
}
