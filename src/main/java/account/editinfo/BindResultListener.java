package account.editinfo;

import org.velreren.android.video.ui.account.base.BaseAccountActivity;

import passport.api2.PassportSdk;

/**
 * Camera permission callback of the avatar menu's first choice. The SDK hears about every
 * outcome, and the camera opens (request 0) only when permission is granted.
 */
class BindResultListener implements BaseAccountActivity.PermissionCallback {
    final AvatarEditor owner;

    BindResultListener(AvatarEditor owner) {
        this.owner = owner;
    }

    @Override
    public void onPermissionResult(String permission, boolean result, boolean shouldShow) {
        PassportSdk.getSettings().getPassportApi().onCameraPermissionResult(owner.activity, result, shouldShow);
        if (result) {
            AvatarEditor.callLaunchImagePicker(owner, 0);
        }
    }

    @Override
    public void onPermissionDenied(boolean beforeShouldShow, boolean afterShouldShow) {
        PassportSdk.getSettings().getPassportApi().onCameraPermissionDenied(owner.activity, beforeShouldShow, afterShouldShow);
    }
}
