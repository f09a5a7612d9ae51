package app.account.profileinfo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.passport.sdk.res.StringRes;
import auth.util.ToastUtils;

/**
 * Upload results of the half-screen avatar page on the main looper: 1 is success with the new
 * icon URL in obj (kept in the user info, then the next step), 2 failure.
 */
class AvatarUploadHandler extends Handler {
    final AvatarInfoFragment page;

    AvatarUploadHandler(AvatarInfoFragment page, Looper looper) {
        super(looper);
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!page.isAdded()) {
            return;
        }
        page.hideLoading();
        if (msg.what == 1) {
            page.setIcon((String) msg.obj);
            page.navigateNext();
        } else if (msg.what == 2) {
            ToastUtils.showToast(page.activity, StringRes.psdk_tips_upload_avator_failure);
        }
    }
}
