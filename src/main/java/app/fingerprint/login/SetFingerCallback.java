/*
 * Handles the server reply to setting up fingerprint login from a verification page. Success shows
 * a toast, marks the fingerprint as registered and broadcasts the success result. It then goes
 * back from a VerifyCodeFragment inside a DelegateActivity and finishes the fingerprint activity.
 * A network failure shows a toast and also finishes it. Errors are split by code in onError.
 */
package app.fingerprint.login;

import account.helper.LoginCallback;
import account.dialog.DialogUtils;
import app.account.phoneverify.VerifyCodeFragment;
import app.login.pages.BaseLoginPage;
import passport.api2.UserInfoHelper;
import auth.util.ToastUtils;
import lite.verify.CountdownHandler;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.AnimatableBaseActivity;
import org.velreren.android.video.ui.account.base.DelegateActivity;

final class SetFingerCallback implements LoginCallback {

    final AnimatableBaseActivity activity;
    final BaseLoginPage presenter;
    final CountdownHandler handler;

    SetFingerCallback(AnimatableBaseActivity activity, BaseLoginPage presenter, CountdownHandler handler) {
        this.activity = activity;
        this.presenter = presenter;
        this.handler = handler;
    }

    @Override
    public void onFailure() {
        activity.dismissLoadingBar();
        ToastUtils.showToast(activity, R.string.psdk_tips_network_fail_and_try);
        FingerLoginHelper.finishFingerActivity(activity);
    }

    @Override
    public void onError(String errCode, String errMsg) {
        // P01100 leads to a registration SMS request with the current auth cookie; the loading bar
        // stays up for that request.
        if ("P01100".equals(errCode)) {
            String authCookie = UserInfoHelper.getCookie();
            FingerLoginHelper.requestRegisterSms(activity, authCookie, "", "");
        } else if ("P00405".equals(errCode) && presenter instanceof VerifyCodeFragment && handler != null) {
            activity.dismissLoadingBar();
            VerifyCodeFragment codeFragment = (VerifyCodeFragment) presenter;
            handler.sendEmptyMessage(2);
            codeFragment.onVerifyFail(errMsg, errCode);
        } else {
            activity.dismissLoadingBar();
            // Any other error shows a dialog whose dismissal finishes the fingerprint activity.
            DialogUtils.showErrorDialog(activity, errMsg, new DismissListener(this));
        }
    }

    @Override
    public void onSuccess() {
        activity.dismissLoadingBar();
        String phoneNum = UserInfoHelper.getAvatarUrl();
        String desc = activity.getString(R.string.psdk_set_finger_success, phoneNum);
        ToastUtils.showToast(activity, desc);
        com.iqiyi.passportsdk.thirdparty.finger.FingerLoginHelper.setFingerRegistered(true);
        FingerLoginHelper.sendFingerRegisterBroadcast(activity, "FINGER_SET_RESULT_SUCCESS");

        if (presenter instanceof VerifyCodeFragment && activity instanceof DelegateActivity) {
            ((VerifyCodeFragment) presenter).setCanGoBack(false);
            ((DelegateActivity) activity).handleBackPress();
        }
        FingerLoginHelper.finishFingerActivity(activity);
    }

}
