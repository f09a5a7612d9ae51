/*
 * Forwards the camera permission outcome to the passport API from PassportSdk settings. Only when
 * permission is granted does it open the camera through launchImageSource(0); a denial is
 * forwarded and nothing else happens.
 */
package account.profile.edit;

import org.velreren.android.video.ui.account.base.BaseAccountActivity;

import passport.api2.PassportSdk;

class CameraPermissionListener implements BaseAccountActivity.PermissionCallback {

    final AvatarEditor owner;

    CameraPermissionListener(AvatarEditor owner) {
        this.owner = owner;
    }

    @Override
    public void onPermissionResult(String permissionName, boolean isSuccessful, boolean showAlert) {
        PassportSdk.getSettings().getPassportApi().onCameraPermissionResult(owner.host, isSuccessful, showAlert);
        if (isSuccessful) {
            owner.launchImageSource(0);
        }
    }

    @Override
    public void onPermissionDenied(boolean showRequest, boolean showAlert) {
        PassportSdk.getSettings().getPassportApi().onCameraPermissionDenied(owner.host, showRequest, showAlert);
    }

}
