/*
 * Handles upload outcomes on the main looper. what 1 is success and carries the new icon URL,
 * which is stored in user info and passed to the presenter. what 2 is failure and may carry an
 * error string. Other values are ignored, as is every message once host is null.
 */
package account.profile.edit;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import account.dialog.DialogUtils;

import auth.util.ToastUtils;

import passport.res.StringRes;

class AvatarUploadHandler extends Handler {
    final AvatarEditor owner;
    AvatarUploadHandler(AvatarEditor owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (owner.host == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                owner.avatarUploaded = true;
                owner.presenter.onPageShow();
                ToastUtils.showToast(owner.host, StringRes.psdk_tips_upload_avator_success);
                String avatarPath = (String) msg.obj;
                owner.updateUserIcon(avatarPath);
                owner.presenter.onAvatarPathChosen(avatarPath);
                break;
            case 2:
                owner.presenter.onPageShow();
                // For an error such as "P00181#text", the part after the first '#' is shown in a
                // dialog; with no '#', indexOf returns -1 and the whole string is shown.
                if (msg.obj instanceof String && ((String) msg.obj).startsWith("P00181")) {
                    String error = (String) msg.obj;
                    int index = error.indexOf("#");
                    String message = error.substring(index + 1);
                    DialogUtils.showDismissibleError(owner.host, message, null);
                } else {
                    ToastUtils.showToast(owner.host, StringRes.psdk_tips_upload_avator_failure);
                }
                break;
        }
    }
}
