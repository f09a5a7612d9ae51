/*
 * Does for a back-button click what BackKeyListener does for the back key: it reports the
 * selection in preview mode 0, then closes the screen, plays the exit animation and stops
 * playback.
 */
package app.preview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class VideoPreviewBackClickListener implements View.OnClickListener {
    final VideoPreviewFragment panel;
    VideoPreviewBackClickListener(VideoPreviewFragment panel) {
        this.panel = panel;
    }

    public void onClick(View v) {
        // The result holds the index and checked state as they were before isChecked is reset
        // below.
        if (panel.previewMode == 0) {
            Intent intent = new Intent();
            intent.putExtra("selected_index", panel.selectedIndex3);
            intent.putExtra("is_checked", panel.isChecked);
            panel.setActivityResultSafe(Activity.RESULT_OK, intent);
            panel.isChecked = false;
        }
        panel.finishActivity();
        panel.playExitAnimation();
        panel.stopPlayback();
    }
}
