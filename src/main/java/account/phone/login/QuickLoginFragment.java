/*
 * Shows a one-tap login page for an already known user and reacts to third-party login callbacks.
 * onViewCreated fills in the avatar, name and protocol text, reports the page, and at once asks
 * the passport actions to log in by mobile with the session's auth type and token. Outcomes return
 * through ThirdpartyViewCallback: onProgress stores the login type and skips the fingerprint
 * guide, and onPayResult falls back to the register, SMS or phone page. The verify callbacks
 * finish the activity with a PageType code. Fallbacks depend on the session retry count and on
 * whether mobile data is enabled.
 */
package account.phone.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import account.dialog.DialogUtils;
import app.keyboard.CaptchaUtils;
import auth.util.LogBuffer;
import auth.util.PassportPingback;
import auth.util.ToastUtils;
import passport.api2.PassportSdk;
import passport.api2.UserInfoHelper;
import app.passport.settings.LoginPrefs;
import app.passport.settings.PingbackInfo;
import app.passport.settings.PingbackSender2;
import app.passport.settings.StringUtils;
import account.ui.dialog.ConfirmDialog;
import app.fingerprint.login.FingerLoginHelper;
import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.thirdparty.ThirdpartyViewCallback;
import org.velreren.android.video.ui.account.PageType;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.dialog.ThirdPartyLoginHandler;
import org.velreren.android.video.ui.account.passport.PassportHelper;
import psdk.otherlogin.OtherLoginWayView;
import psdk.otherlogin.PDV;

public class QuickLoginFragment extends AccountLoginBase implements View.OnClickListener,
        ThirdpartyViewCallback {
    private ThirdPartyLoginHandler loginDialog;
    private PDV avatarView;
    private TextView reloginNameView;
    private TextView protocolView;
    private OtherLoginWayView otherWayView;

    /**
     * The avatar is loaded from the user's cookie field as a URI only when the formatted login
     * name equals the session uid and the cookie is non-empty. Otherwise the default login image
     * is used. The name view shows the session uid in both cases.
     */
    private void updateUserInfo() {
        UserInfo user = PassportSdk.getCurrentUserInfo();
        String loginName = CaptchaUtils.formatPhoneNumber(user.getUname(), user.getToken());
        String credential = LoginSession.getInstance().getUid();
        if (loginName.equals(credential) && !StringUtils.isEmpty(user.getCookie())) {
            avatarView.setImageURI(Uri.parse(user.getCookie()));
        } else {
            avatarView.setImageResource(R.drawable.psdk_my_main_login_img);
        }
        reloginNameView.setText(credential);
        PassportHelper.setProtocolText2(activity, protocolView);
    }

    /**
     * Reports the session auth type, as a string, under the event tag A6.
     */
    private void reportAccountStat() {
        PassportPingback.reportSimpleEvent(
                String.valueOf(LoginSession.getInstance().getAuthType()), "A6");
    }

    /**
     * Besides returning the layout, it sets the session secret to LoginByMobileUI, so every layout
     * lookup writes to the session.
     */
    @Override
    protected int getLayoutRes() {
        LoginSession.getInstance().setSessionSecret("LoginByMobileUI");

        return R.layout.psdk_login_mobile;
    }

    @Override
    public String getBlock() {
        return "QuickLoginUI";
    }

    /**
     * Retry counts 1, 2 and 3 map to quick_login2, quick_login3 and quick_login4. Any other count,
     * including 0, gives quick_login1.
     */
    @Override
    public String getRpage() {
        if (LoginSession.getInstance().getRetryCount() == 1) {
            return "quick_login2";
        } else if (LoginSession.getInstance().getRetryCount() == 2) {
            return "quick_login3";
        } else if (LoginSession.getInstance().getRetryCount() == 3) {
            return "quick_login4";
        }
        return "quick_login1";
    }

    /**
     * Unlike the base password page, this reads actionid from the activity intent, defaulting to
     * 1, instead of the session pending status. The value -2 notifies the under-login page, and
     * anything else skips the fingerprint guide.
     */
    @Override
    protected void onSubmit() {
        int ACTION_CONFIRM_PWD = -2;
        int action = activity.getIntent().getIntExtra("actionid", 1);
        if (action == ACTION_CONFIRM_PWD) {
            activity.notifyWithResult(PageType.UNDERLOGIN.ordinal(), true, null);
        } else {
            FingerLoginHelper.skipFingerGuide(activity);
        }
    }

    /**
     * The submit button is enabled unconditionally, with no input check. The other-way view is
     * given this fragment itself.
     */
    public void initViews() {
        avatarView = rootView.findViewById(R.id.phone_avatar_icon);
        reloginNameView = rootView.findViewById(R.id.tv_relogin_name);
        TextView loginButton = rootView.findViewById(R.id.tv_submit);
        TextView accountChangeButton = rootView.findViewById(R.id.tv_chg_login);
        protocolView = rootView.findViewById(R.id.psdk_tv_protocol);


        loginButton.setOnClickListener(this);
        loginButton.setEnabled(true);
        accountChangeButton.setOnClickListener(this);

        otherWayView = rootView.findViewById(R.id.other_way_view);
        otherWayView.setFragment(this);
    }

    @Override
    public void onPageReady() {
        activity.dismissLoadingBar();
    }

    /**
     * The login type is stored both as the UserInfoHelper flag and, as a string, as the last login
     * way: type 2 saves flag 2 and way "2".
     */
    @Override
    public void onProgress(int loginType) {
        UserInfoHelper.setFlag(loginType);
        LoginPrefs.setLastLoginWay(String.valueOf(loginType));
        ToastUtils.showToast(activity, activity.getString(R.string.psdk_login_success));
        FingerLoginHelper.skipFingerGuide(activity);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(otherWayView!=null)
            otherWayView.handleActivityResult(requestCode,resultCode,data);
    }

    /**
     * Records the status for pingbacks, then toasts errMsg, or the default failure text when
     * errMsg is empty. Retry count 3 goes to registration. Otherwise, enabled mobile data selects
     * the SMS page and disabled mobile data selects the LOGIN_PHONE page.
     */
    @Override
    public void onPayResult(int status, String errcode, String errMsg) {
        PingbackInfo.getInstance().recordStatus(errcode, errMsg, "oneKey_auth");
        LogBuffer.logInfo("LoginByMobileUI", "onThirdLoginFailed");
        String msg = StringUtils.isEmpty(errMsg) ?
                activity.getString(R.string.psdk_mobile_login_failed) : errMsg;
        ToastUtils.showToast(activity, msg);
        if (LoginSession.getInstance().getRetryCount() == 3) {
            activity.notifyWithResult(PageType.REGISTER.ordinal(), true, null);
        } else if (PassportHelper.isMobileDataEnabled()) {
            activity.notifyWithResult(PageType.LOGIN_SMS.ordinal(), true, null);
        } else {
            activity.notifyWithResult(PageType.LOGIN_PHONE.ordinal(),
                    true, null);
        }
    }

    /**
     * rootView must be set before initViews and updateUserInfo, and loginDialog must exist before
     * any submit click. The mobile login request is issued on every view creation, and
     * launchAccountPage starts the fingerprint guide in the same call.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.rootView = view;
        loginDialog = new ThirdPartyLoginHandler(this);
        initViews();
        updateUserInfo();
        PassportSdk.getSettings().getLoginListener().onLoginPageShown(activity.getIntent(), LoginSession.getInstance()
                .getLoginType());
        sendPageShowPingback();
        int authType = LoginSession.getInstance().getAuthType();
        String authToken = LoginSession.getInstance().getAuthToken();
        PassportSdk.getSettings().getActions()
                .loginByMobile(activity, authType, authToken, 0, null, null);
        launchAccountPage((PhoneAccountActivity) activity);
    }

    /**
     * Only calls the fingerprint guide, with true as its second argument.
     */
    private void launchAccountPage(PhoneAccountActivity activity) {
        FingerLoginHelper.guideFingerAfterLogin(activity,true);
    }

    /**
     * Passes the url as the token for phone verification, as the base page's onError does with its
     * token.
     */
    @Override
    public void onUrlLoaded(String url) {
        PassportHelper.startPhoneVerify(activity, url, getRpage());
    }

    @Override
    public void onJsResult(String result, String msg) {
        DialogUtils.showDismissibleError(activity, msg, null);
    }

    /**
     * Back is consumed (returns true) even when activity is null, and in that case no page change
     * happens. The click pingback and account stat are reported first either way. Other keys
     * return false, so default handling proceeds.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PassportPingback.reportQuickLoginClick(1);
            reportAccountStat();
            if (PassportHelper.isMobileDataEnabled()) {
                if(activity==null)
                {
                    return true;
                }
                activity.notifyWithResult(PageType.LOGIN_SMS.ordinal(), true, null);
            } else {
                if(activity==null)
                {
                    return true;
                }
                activity.notifyWithResult(PageType.LOGIN_PHONE.ordinal(),
                        true, null);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onBack() {
        activity.showLoginLoadingBar(getString(R.string.psdk_loading_login));
    }

    @Override
    public void onShare(String result, String msg) {
        ConfirmDialog.showRegisterDialog(activity);
    }

    /**
     * Finishes toward the QR-code verification page with isSetPrimaryDevice set to false.
     */
    @Override
    public void onReload() {
        Bundle b = new Bundle();
        b.putBoolean("isSetPrimaryDevice", false);
        activity.setResultAndFinish(PageType.VERIFY_QR_CODE.ordinal(), b);
    }

    @Override
    public void onRefresh() {
        activity.finishWithCode(PageType.VERIFY_DEVICE_H5.ordinal());
    }

    /**
     * Sets verified to true and device to false, the reverse of the base page's onFinish, before
     * finishing toward the phone-verification entrance.
     */
    @Override
    public void onClose() {
        LoginSession.getInstance().setVerifiedFlag(true);
        LoginSession.getInstance().setDeviceFlag(false);
        activity.finishWithCode(PageType.VERIFICATION_PHONE_ENTRANCE.ordinal());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (otherWayView != null)
            otherWayView.release();
    }

    /**
     * Submit reports click 0 (back reports 1) and hands the activity to the login handler. The
     * change-login button picks the SMS or phone page by mobile data, and reports the account stat
     * after notifying.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_submit) {
            PassportPingback.reportQuickLoginClick(0);
            loginDialog.onLoginFinish(activity);
        } else if (id == R.id.tv_chg_login) {
            PingbackSender2.sendPagePingback("psprt_other", getRpage());
            if (PassportHelper.isMobileDataEnabled()) {
                activity.notifyWithResult(PageType.LOGIN_SMS.ordinal(),
                        true, null);
            } else {
                activity.notifyWithResult(PageType.LOGIN_PHONE.ordinal(),
                        true, null);
            }
            reportAccountStat();
        }
    }
}
