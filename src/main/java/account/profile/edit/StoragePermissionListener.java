/*
 * Forwards the storage permission outcome to the passport API. Only when permission is granted
 * does it open the gallery flow through launchImageSource(1); a denial is only forwarded.
 */
package account.profile.edit;

import org.velreren.android.video.ui.account.base.BaseAccountActivity;

import passport.api2.PassportSdk;

class StoragePermissionListener implements BaseAccountActivity.PermissionCallback {

    final AvatarEditor owner;

    StoragePermissionListener(AvatarEditor owner) {
        this.owner = owner;
    }
    @Override
    public void onPermissionResult(String permissionName, boolean isSuccessful, boolean showAlert) {
        PassportSdk.getSettings().getPassportApi().onStoragePermissionResult(owner.host, isSuccessful, showAlert);
        if (isSuccessful) {
            owner.launchImageSource(1);
        }
    }

    @Override
    public void onPermissionDenied(boolean showRequest, boolean showAlert) {
        PassportSdk.getSettings().getPassportApi().onStoragePermissionDenied(owner.host, showRequest, showAlert);
    }

}
