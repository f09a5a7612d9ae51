package account.editinfo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import account.dialog.DialogUtils;
import auth.util.ToastUtils;
import lib.passport.sdk.R;

/**
 * Bound to the main looper so AvatarUploader results can touch views and the page: 1 is success
 * with the avatar URL in obj (the upload to the back end has finished: AvatarEditor.backFinish),
 * 2 failure with obj optionally the server's "P00181#text".
 */
class UploadHandler extends Handler {
    final AvatarEditor owner;

    UploadHandler(AvatarEditor owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (owner.activity == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                AvatarEditor.backFinish = true;
                owner.callback.onPageShow();
                ToastUtils.showToast(owner.activity, R.string.psdk_tips_upload_avator_success);
                String url = (String) msg.obj;
                owner.setAvatarUrl(url);
                owner.callback.onAvatarPathChosen(url);
                break;
            case 2:
                owner.callback.onPageShow();
                if (msg.obj instanceof String && ((String) msg.obj).startsWith("P00181")) {
                    String error = (String) msg.obj;
                    DialogUtils.showDismissibleError(owner.activity, error.substring(error.indexOf('#') + 1), null);
                } else {
                    ToastUtils.showToast(owner.activity, R.string.psdk_tips_upload_avator_failure);
                }
                break;
        }
    }
}
