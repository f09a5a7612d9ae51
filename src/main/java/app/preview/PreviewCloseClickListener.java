/*
 * Close button of the photo preview. In mode 0 it returns the selected index and check state as
 * RESULT_OK, then finishes with the exit transition.
 */
package app.preview;

import android.content.Intent;
import android.view.View;

class PreviewCloseClickListener implements View.OnClickListener {
    final PhotoPreviewFragment fragment;

    PreviewCloseClickListener(PhotoPreviewFragment host) {
        this.fragment = host;
    }

    @Override
    public void onClick(View view) {
        // Other modes finish without setting a result here.
        if (this.fragment.previewMode == 0) {
            Intent intent = new Intent();
            intent.putExtra("selected_index", this.fragment.selectedIndex);
            intent.putExtra("is_checked", this.fragment.isChecked);
            this.fragment.setActivityResultSafe(-1, intent);
            this.fragment.isChecked = false;
        }
        this.fragment.finishActivity();
        this.fragment.applyExitTransition();
    }
}
