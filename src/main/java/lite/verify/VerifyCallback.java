package lite.verify;

import account.helper.LoginCallback;
import auth.util.ToastUtils;
import passport.R;

/**
 * Result of checking the entered SMS code for `HeartbeatState` (through the delegate or
 * `verifySmsCode2`): success runs the multi-account check, whose answer closes the page; a server
 * error re-opens the boxes with its message.
 */
class VerifyCallback implements LoginCallback {
    final HeartbeatState fragment;

    VerifyCallback(HeartbeatState owner) {
        fragment = owner;
    }

    @Override
    public void onSuccess() {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.dismissLoading();
        fragment.finishLogin();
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
