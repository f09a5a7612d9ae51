/*
 * Shows a confirmation dialog with cancel and delete buttons for the camera preview fragment. The
 * dialog is built once and kept in the fragment's progressView field.
 */
package app.preview;

import android.view.View;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.widget.UiAlertDialog;

class ShowDialogClickListener implements View.OnClickListener {
    final CameraPreviewFragment fragment;

    ShowDialogClickListener(CameraPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // Built lazily on the first click, and later clicks reuse the same dialog.
        if (this.fragment.progressView == null) {
            UiAlertDialog.Builder builder = new UiAlertDialog.Builder(fragment.getContext());
            builder.setMessage(R.string.camera_preview_again_camera);
            builder.setFirstButton(R.string.common_cancel, new CancelDialogListener(this));
            builder.setThirdButton(R.string.common_delete, new DeleteConfirmListener(this));
            this.fragment.progressView = builder.create();
        }
        // The isShowing check keeps repeated taps from showing it again while it is visible.
        if (!this.fragment.progressView.isShowing()) {
            this.fragment.progressView.show();
        }
    }
}
