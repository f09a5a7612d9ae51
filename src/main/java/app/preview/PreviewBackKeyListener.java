/*
 * Handles the back key on the photo preview the same way the close button does. In mode 0 it
 * returns the selected index and check state as the result, then finishes with the exit
 * transition.
 */
package app.preview;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

class PreviewBackKeyListener implements View.OnKeyListener {
    final PhotoPreviewFragment fragment;

    PreviewBackKeyListener(PhotoPreviewFragment host) {
        this.fragment = host;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Only the press of back is consumed. The release and all other keys return false and pass
        // on.
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (this.fragment.previewMode == 0) {
            Intent intent = new Intent();
            intent.putExtra("selected_index", this.fragment.selectedIndex);
            intent.putExtra("is_checked", this.fragment.isChecked);
            this.fragment.setActivityResultSafe(-1, intent);
            // The result intent is built before this reset, so it carries the state the user saw.
            this.fragment.isChecked = false;
        }
        this.fragment.finishActivity();
        this.fragment.applyExitTransition();
        return true;
    }
}
