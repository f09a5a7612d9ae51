/*
 * Passes the camera permission outcome for an AvatarPicker to the passport API from PassportSdk
 * settings. It then calls launchImagePicker(0) only when permission was granted; a denial is
 * forwarded with its showRequest and showAlert flags and nothing more.
 */
package account.profile.edit;

import org.velreren.android.video.ui.account.base.BaseAccountActivity;

import passport.api2.PassportSdk;

class SecondaryCameraPermissionListener implements BaseAccountActivity.PermissionCallback {

    final AvatarPicker holder;

    SecondaryCameraPermissionListener(AvatarPicker holder) {
        this.holder = holder;
    }

    @Override
    public void onPermissionResult(String permissionName, boolean isSuccessful, boolean showAlert) {
        PassportSdk.getSettings().getPassportApi().onCameraPermissionResult(holder.activity, isSuccessful, showAlert);
        if (isSuccessful) {
            holder.launchImagePicker(0);
        }
    }

    @Override
    public void onPermissionDenied(boolean showRequest, boolean showAlert) {
        PassportSdk.getSettings().getPassportApi().onCameraPermissionDenied(holder.activity, showRequest, showAlert);
    }

}
