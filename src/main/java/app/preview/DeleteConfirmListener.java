/*
 * Runs when the delete button of the dialog built by ShowDialogClickListener is pressed. It closes
 * that dialog, stops playback, then hands the fragment and the camera deep link to the
 * application's backToScheme.
 */
package app.preview;

import android.content.DialogInterface;

import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.utils.DeepLinkUrls;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final ShowDialogClickListener listener;
    DeleteConfirmListener(ShowDialogClickListener listener) {
        this.listener = listener;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.listener.fragment.progressView.dismiss();
        this.listener.fragment.stopPlayback();
        SnapApplication.getInstance().backToScheme(DeepLinkUrls.cameraActivityUrl(true), this.listener.fragment);
    }
}
