package account.editinfo;

import org.velreren.android.video.ui.account.base.BaseAccountActivity;

import passport.api2.PassportSdk;

/**
 * Storage permission callback of the avatar menu's album choice. The SDK hears about every
 * outcome, and the gallery opens (request 1) only when permission is granted.
 */
class UnbindResultListener implements BaseAccountActivity.PermissionCallback {
    final AvatarEditor owner;

    UnbindResultListener(AvatarEditor owner) {
        this.owner = owner;
    }

    @Override
    public void onPermissionResult(String permission, boolean result, boolean shouldShow) {
        PassportSdk.getSettings().getPassportApi().onStoragePermissionResult(owner.activity, result, shouldShow);
        if (result) {
            AvatarEditor.callLaunchImagePicker(owner, 1);
        }
    }

    @Override
    public void onPermissionDenied(boolean beforeShouldShow, boolean afterShouldShow) {
        PassportSdk.getSettings().getPassportApi().onStoragePermissionDenied(owner.activity, beforeShouldShow, afterShouldShow);
    }
}
