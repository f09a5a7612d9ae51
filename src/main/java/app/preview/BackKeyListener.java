/*
 * Handles the back key for the preview panel. On a back key-down it may first report the selection
 * to the calling activity, then closes the screen, plays the exit animation and stops playback.
 */
package app.preview;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
    final VideoPreviewFragment panel;
    BackKeyListener(VideoPreviewFragment panel) {
        this.panel = panel;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Reacts only to a back key going down. Everything else is
        // passed on by returning false.
        if (event.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // Only preview mode 0 reports a result, and the extras carry the panel's selected index
        // and checked flag.
        if (this.panel.previewMode == 0) {
            Intent intent = new Intent();
            intent.putExtra("selected_index", this.panel.selectedIndex3);
            intent.putExtra("is_checked", this.panel.isChecked);
            this.panel.setActivityResultSafe(Activity.RESULT_OK, intent);
            // Cleared after the intent is built, so the result still carries the value the user
            // last saw.
            this.panel.isChecked = false;
        }
        this.panel.finishActivity();
        this.panel.playExitAnimation();
        this.panel.stopPlayback();
        return true;
    }
}
