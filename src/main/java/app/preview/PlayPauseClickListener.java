/*
 * Toggles preview playback based on the previewer's current state: Playing pauses, Pause resumes,
 * and any other state starts a fresh preview.
 */
package app.preview;

import android.view.View;

import app.evneria.Previewer.PlayState;

class PlayPauseClickListener implements View.OnClickListener {
    final VideoClipFragment fragment;

    PlayPauseClickListener(VideoClipFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        PlayState action = this.fragment.player.previewer.getState();
        if (action == PlayState.Playing) {
            this.fragment.player.previewer.pause();
        } else if (action == PlayState.Pause) {
            this.fragment.player.previewer.resume();
        } else {
            // A fresh preview needs a selected range, so with progressRange null the tap does
            // nothing. A range from 2000 to 5000 passes start 2000 and length 3000.
            if (this.fragment.progressRange != null) {
                this.fragment.startPreview(this.fragment.selectedIndex2, (int) this.fragment.progressRange[0], (int) (this.fragment.progressRange[1] - this.fragment.progressRange[0]), true);
            }
        }
    }
}
