/*
 * Dialog confirm handler that leaves the generate screen without saving. It sets RESULT_OK on the
 * activity and returns to the camera deep link, exactly like the saved branch of confirmExit.
 */
package app.edit.generate;

import android.app.Activity;
import android.content.DialogInterface;

import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.utils.DeepLinkUrls;

class ExitConfirmListener implements DialogInterface.OnClickListener {
    final EditGenerateFragment fragment;

    ExitConfirmListener(EditGenerateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.setActivityResultCode(Activity.RESULT_OK);
        SnapApplication.getInstance().backToScheme(DeepLinkUrls.cameraActivityUrl(true), fragment);
    }
}
