/*
 * Passes the storage permission outcome for an AvatarPicker to the passport API from PassportSdk
 * settings and calls launchImagePicker(1) only on success. A denial is forwarded with its
 * showRequest and showAlert flags and nothing more.
 */
package account.profile.edit;

import org.velreren.android.video.ui.account.base.BaseAccountActivity;

import passport.api2.PassportSdk;

class SecondaryStoragePermissionListener implements BaseAccountActivity.PermissionCallback {

    final AvatarPicker holder;

    SecondaryStoragePermissionListener(AvatarPicker holder) {
        this.holder = holder;
    }

    @Override
    public void onPermissionResult(String permissionName, boolean isSuccessful, boolean showAlert) {
        PassportSdk.getSettings().getPassportApi().onStoragePermissionResult(holder.activity, isSuccessful, showAlert);
        if (isSuccessful) {
            holder.launchImagePicker(1);
        }
    }

    @Override
    public void onPermissionDenied(boolean showRequest, boolean showAlert) {
        PassportSdk.getSettings().getPassportApi().onStoragePermissionDenied(holder.activity, showRequest, showAlert);
    }

}
