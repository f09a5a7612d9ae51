/*
 * Player events for one started track, each passed to the UI thread: completion and error both
 * return the track to Idle through their runnables. onStart resets the previously playing row, but
 * only when a track was already recorded at a different position.
 */
package app.music.hotpicker;

import app.music.model.MusicTrackItem;
import app.music.player.MusicPlayer;

class MusicPlayerCallback implements MusicPlayer.PlayerCallback {

    final MusicListFragment fragment;
    final MusicTrackItem item;
    final int position;

    MusicPlayerCallback(MusicListFragment fragment, MusicTrackItem item, int position) {
        this.fragment = fragment;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onCompleted() {
        this.fragment.runOnUiThreadSafe(new IdleResetRunnable(this));
    }

    @Override
    public void onError(String error) {
        this.fragment.runOnUiThreadSafe(new IdleRetryRunnable(this));
    }

    @Override
    public void onStart() {
        if (this.fragment.playingPosition != -1 && this.fragment.playingItem != null && this.position != this.fragment.playingPosition) {
            this.fragment.runOnUiThreadSafe(new PlayStateRefreshRunnable(this));
        }
    }
}
