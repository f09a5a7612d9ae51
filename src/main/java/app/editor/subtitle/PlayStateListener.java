/*
 * Reports previewer state changes to the music edit screen. Each change is cached in the
 * fragment's playState. The first one, while pendingInit is set, also completes timeline setup
 * exactly once. It reads the video duration, gives the edit view the clip list as segments, the
 * duration and the player, then makes it visible and refreshes the controls.
 */
package app.editor.subtitle;

import android.view.View;

import app.evneria.Previewer;

import java.util.List;

class PlayStateListener implements Previewer.StateListener {

    @Override
    public void onStateChanged(Previewer.PlayState playState) {
        fragment.log("onStateChanged:" + playState);
        fragment.playState = playState;
        if (fragment.pendingInit) {
            fragment.totalProgress = fragment.player.previewer.getDuration();
            fragment.pendingInit = false;
            fragment.musicEditView.setVideoSegments(videoSegments);
            fragment.musicEditView.setTotalProgress(fragment.totalProgress);
            fragment.musicEditView.bindPlayback(fragment.player);
            fragment.musicEditView.setVisibility(View.VISIBLE);
            fragment.refreshView();
        }
    }

    PlayStateListener(MusicEditFragment fragment, List videoSegments) {
        this.fragment = fragment;
        this.videoSegments = videoSegments;
    }

    final MusicEditFragment fragment;
    final List videoSegments;
}
