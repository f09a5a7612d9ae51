/*
 * Login callback for the fingerprint setup step, holding the activity, page and countdown handler
 * that its outcomes act on. Network failure shows a toast and finishes; an error code and auth
 * cookie go to verifyFingerWithCallback; success queries the alternate login with the auth key and
 * finger flag.
 */
package app.fingerprint.login;

import app.login.pages.BaseLoginPage;
import lite.verify.CountdownHandler;
import auth.util.ToastUtils;
import account.helper.LoginCallback;
import account.helper.LoginHelper;
import com.iqiyi.passportsdk.thirdparty.finger.ServiceApi;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.BaseAccountActivity;

final class FingerSetupListener implements LoginCallback {
    final BaseAccountActivity activity;
    final BaseLoginPage accountInfo;
    final CountdownHandler loginParams;

    FingerSetupListener(BaseAccountActivity activity, BaseLoginPage accountInfo, CountdownHandler loginParams) {
        this.activity = activity;
        this.accountInfo = accountInfo;
        this.loginParams = loginParams;
    }

    @Override
    public void onFailure() {
        activity.dismissLoadingBar();
        ToastUtils.showToast(activity, R.string.psdk_tips_network_fail_and_try);
        activity.finish();
    }

    @Override
    public void onError(String code, String authcookie) {
        // The page and countdown handler travel with the code and cookie unchanged.
        FingerLoginHelper.verifyFingerWithCallback(activity, code, authcookie, accountInfo, loginParams);
    }

    @Override
    public void onSuccess() {
        activity.dismissLoadingBar();
        // FingerSetCallback keeps this listener to reach the activity later.
        ServiceApi.queryAlternate(LoginHelper.getInstance().getAuthKey(), LoginHelper.getInstance().isFingerEnabled(), new FingerSetCallback(this));
    }
}
