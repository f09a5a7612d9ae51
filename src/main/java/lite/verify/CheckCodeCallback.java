package lite.verify;

import account.helper.LoginCallback;
import auth.util.ToastUtils;
import passport.R;

/**
 * Result of sending the entered code for `HeartbeatState`: success closes the page, a server
 * error re-opens the boxes with its message. `thirdPart` marks the slide-verification path.
 */
class CheckCodeCallback implements LoginCallback {
    final HeartbeatState fragment;
    final boolean thirdPart;

    CheckCodeCallback(HeartbeatState owner, boolean thirdPart) {
        fragment = owner;
        this.thirdPart = thirdPart;
    }

    @Override
    public void onSuccess() {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.dismissLoading();
        fragment.finishActivity();
    }

    @Override
    public void onError(String code, String msg) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.dismissLoading();
        fragment.onVerifyFailed(msg, code);
    }

    @Override
    public void onFailure() {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.dismissLoading();
        ToastUtils.showToast(fragment.activity, R.string.psdk_net_err);
    }
}
