/*
 * Back-tap handler: outside edit mode, unsaved clip changes open the exit dialog instead of
 * closing; otherwise the activity finishes directly.
 */
package app.preview;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final VideoClipFragment fragment;

    ToggleClickListener(VideoClipFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        if (!this.fragment.fromEdit) {
            if (this.fragment.hasClipChanged()) {
                this.fragment.showExitDialog();
                return;
            }
        }

        this.fragment.finishActivity();
    }
}
