/*
 * Records each playback state in the fragment. While loopEnabled is set, it uses the next state
 * change to read the total duration, hand that and the player to the subtitle edit view, and show
 * the view.
 */
package app.editor.subtitle;

import android.view.View;

import app.evneria.Previewer;

class SubtitleStateListener implements Previewer.StateListener {
    final SubtitleEditFragment fragment;

    SubtitleStateListener(SubtitleEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(Previewer.PlayState state) {
        fragment.log("onStateChanged:" + state);
        fragment.playState = state;
        if (fragment.loopEnabled) {
            fragment.rightOffset = fragment.playerController.previewer.getDuration();
            // Cleared at once, so the setup runs only once each time the flag is set.
            fragment.loopEnabled = false;
            fragment.subtitleEditView.setTotalProgress(fragment.rightOffset);
            fragment.subtitleEditView.setPlayer(fragment.playerController);
            fragment.subtitleEditView.setVisibility(View.VISIBLE);
        }
    }
}
