/*
 * Drives a password login page for a phone number. It wires the input views, starts a login
 * through a PassportLoginImpl presenter, and reacts to each callback the presenter delivers
 * through LoginViewCallback. Subclasses supply the area code, area name, phone number, rpage and
 * the fragment for the other-login-way view. The base reads these when a login starts and whenever
 * it builds a bundle for another page. Most callbacks return early once the fragment is no longer
 * added, and navigation is done by passing a PageType ordinal or page id to the
 * PhoneAccountActivity.
 */
package account.phone.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.keyboard.CaptchaUtils;
import passport.module.AccountState;
import account.helper.LoginHelper;
import auth.util.DeviceFeatures;
import auth.util.PassportPingback;
import auth.util.ToastUtils;
import passport.api2.PassportSdk;
import passport.api2.UserInfoHelper;
import passport.login.LoginStateManager;
import app.passport.settings.LoginPrefs;
import app.passport.settings.PingbackSender;
import app.passport.settings.PingbackSender2;
import account.ui.dialog.ConfirmDialog;
import app.fingerprint.login.FingerLoginHelper;
import com.iqiyi.passportsdk.bean.AuthInfo2;
import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.passportsdk.login.LoginViewCallback;
import com.iqiyi.passportsdk.login.PassportLoginImpl;
import com.iqiyi.passportsdk.login.ThirdPartyListener;
import com.iqiyi.passportsdk.mdevice.ModifyPwdCall;
import org.velreren.android.video.ui.account.PageType;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.passport.PassportHelper;
import psdk.otherlogin.OtherLoginWayView;

public abstract class BasePhoneLoginFragment extends AccountLoginBase implements View.OnClickListener, LoginViewCallback {
    /** Public here, since this package's listeners read it. */
    @Override
    public abstract String getRpage();

    /**
     * Created in onViewCreated, so it stays null until the view exists. Both new logins and logins
     * resumed from activity results go through it.
     */
    private ThirdPartyListener presenter;

    protected TextView helpView;
    protected TextView loginButton;
    protected EditText passwordInput;
    protected ImageView clearIcon;
    /**
     * Every activity result is forwarded to this view, and it is released in onDestroyView.
     */
    protected OtherLoginWayView otherWayView;

    /**
     * When the session's pending status is 7, 17 or 30, the activity just finishes. For any other
     * status, a two-button dialog offers changing the password or closing, and an act pingback
     * records that the tip was shown.
     */
    private void showMustChangePwdTip() {
        if (LoginSession.getInstance().getPendingStatus() == 7
                || LoginSession.getInstance().getPendingStatus() == 17
                || LoginSession.getInstance().getPendingStatus() == 30) {
            activity.finish();
        } else {
            ConfirmDialog.showInsecureDialog(activity, getString(R.string.psdk_phone_my_account_mustchangepsw0),
                    getString(R.string.psdk_phone_my_account_mustchangepsw),
                    getString(R.string.psdk_phone_my_account_mustchangepsw1),
                    new ModifyPwdClickListener(this),
                    getString(R.string.psdk_phone_my_account_mustchangepsw3),
                    new CloseClickListener(this));
            PingbackSender2.sendActPingback("CoAttack_tip");
        }
    }

    /**
     * Hands control back to the activity, with the modify-password entrance page ordinal as the
     * finish code.
     */
    private void openModifyPwd() {
        activity.finishWithCode(PageType.MODIFY_PWD_ENTRANCE.ordinal());
    }

    /**
     * Opens page id 6100 with the entered number under both to_verify_account and phoneNumber,
     * plus area code, area name and security set to true.
     */
    private void jumpToVerifyAccount() {
        Bundle bundle = new Bundle();
        bundle.putString("to_verify_account", getPhoneNumber());
        bundle.putString("phoneNumber", getPhoneNumber());
        bundle.putString("areaCode", getAreaCode());
        bundle.putString("areaName", getAreaName());
        bundle.putBoolean("security", true);
        activity.jumpToPageId(6100, false, false, bundle);
    }

    /**
     * Clears earlier session data and sends pingbacks before handing the area code, phone number
     * and typed password to the presenter. The presenter's answer comes back through the
     * LoginViewCallback methods below.
     */
    private void doLogin() {
        PassportHelper.clearSessionData();
        PingbackSender2.sendPagePingback("login_btn", getRpage());
        LoginSession.getInstance().setDeviceId(getAreaName());
        PingbackSender.initLogin(getRpage(), "ppwd");
        presenter.onResult(getAreaCode(), getPhoneNumber(), passwordInput.getText().toString());
        CaptchaUtils.applyWindowStyle(activity);
    }

    /**
     * Stores a ModifyPwdCall in LoginHelper before opening the modify-password entrance. It uses
     * type 1 when getBlock() is LoginByPhoneUI and type 0 for any other block.
     */
    final void forgetPassword() {
        PingbackSender2.sendPagePingback("psprt_findpwd", getRpage());
        CaptchaUtils.applyWindowStyle(activity);
        switch (getBlock()) {
            case "LoginByPhoneUI":
                LoginHelper.getInstance().setModifyPwdCall(ModifyPwdCall.create(1));
                break;
            default:
                LoginHelper.getInstance().setModifyPwdCall(ModifyPwdCall.create(0));
                break;
        }
        openModifyPwd();
    }

    /**
     * Maps a server error code to a reaction. P00159 goes to account verification. P00119 and
     * P00125 open the wrong-password dialog, with the default text for P00119 and the server
     * message for P00125. P00117 toasts the message. P00108 toasts not-registered and finishes
     * toward registration, carrying the entered number. Any other code toasts the message with the
     * code in parentheses: msg "x" with code "P1" shows "x(P1)".
     */
    private void handleErrorCode(String code, String msg) {
        PassportPingback.reportPsprtEvent(getRpage(), code); // 上报异常结果
        switch (code) {
            case "P00159":
                jumpToVerifyAccount();
                break;
            case "P00119":
                PingbackSender2.sendActPingback("al_fgtpwd");
                showPwdWrongDialog(null, "al_fgtpwd");
                break;
            case "P00125":
                PingbackSender2.sendActPingback("al_fgtpwd");
                showPwdWrongDialog(msg, "al_fgtpwd");
                break;
            case "P00117":
                PingbackSender2.sendActPingback("al_ronpwd");
                ToastUtils.showToast(activity, msg);
                break;
            case "P00108":
                PingbackSender2.sendPagePingback("psprt_go2reg", "al_noreg");
                ToastUtils.showToast(activity, R.string.psdk_account_not_register);
                Bundle b = new Bundle();
                b.putBoolean("isBaseLine", true);
                b.putString("areaCode", getAreaCode());
                b.putString("areaName", getAreaName());
                b.putString("phoneNumber", getPhoneNumber());
                activity.setResultAndFinish(PageType.REGISTER.ordinal(), b);
                break;
            default:
                ToastUtils.showToast(activity, msg + "(" + code + ")");
                break;
        }
    }

    /**
     * A null msg falls back to the default wrong-password text. rseat is passed only to the three
     * button listeners, each of which also holds this fragment.
     */
    private void showPwdWrongDialog(String msg, final String rseat) {
        if (msg == null)
            msg = activity.getString(R.string.psdk_phone_my_account_failure_pwdwrong3_text);
        ConfirmDialog.showThreeButtonDialog(activity, msg, activity.getString(R.string.psdk_phone_my_account_failure_pwdwrong3_btn1),
                new SmsSwitchClickListener(this, rseat),
                activity.getString(R.string.psdk_phone_my_account_failure_pwdwrong3_btn2),
                new LostPwdClickListener(this, rseat),
                activity.getString(R.string.psdk_btn_cancel),
                new CancelClickListener(this, rseat));
    }

    /**
     * A session pending status of -2 notifies the activity toward the under-login page. Any other
     * status skips the fingerprint guide.
     */
    @Override
    protected void onSubmit() {
        final int ACTION_CONFIRM_PWD = -2;
        if (LoginSession.getInstance().getPendingStatus() == ACTION_CONFIRM_PWD) {
            activity.notifyWithResult(PageType.UNDERLOGIN.ordinal(), true, null);
        } else {
            FingerLoginHelper.skipFingerGuide(activity);
        }
    }

    /**
     * These subclass hooks are called afresh each time a login starts or a bundle is built, so
     * their current values are used.
     */
    protected abstract String getAreaCode();

    protected abstract String getAreaName();

    /**
     * Handed to the other-login-way view once, in initViews.
     */
    protected abstract Fragment getOtherWayFragment();

    protected abstract String getPhoneNumber();

    /**
     * Must run after rootView is set, because every lookup goes through it. The help and
     * forgot-password links are each shown only when the cached API enables them, and disabling
     * either one also hides the shared line_help view.
     */
    public void initViews() {
        otherWayView = rootView.findViewById(R.id.other_way_view);
        otherWayView.setFragment(getOtherWayFragment());
        helpView = rootView.findViewById(R.id.tv_help);
        loginButton = rootView.findViewById(R.id.tv_login);
        passwordInput = rootView.findViewById(R.id.et_pwd);
        CheckBox checkBox = rootView.findViewById(R.id.cb_show_passwd);
        TextView tv_forget_pwd = rootView.findViewById(R.id.tv_forget_pwd);
        clearIcon = rootView.findViewById(R.id.img_delete_b);

        loginButton.setOnClickListener(this);

        if (PassportSdk.getCacheApi().isHelpEnabled()) {
            helpView.setOnClickListener(this);
        } else {
            rootView.findViewById(R.id.line_help).setVisibility(View.GONE);
            helpView.setVisibility(View.GONE);
        }
        if (PassportSdk.getCacheApi().isFindPwdEnabled()) {
            tv_forget_pwd.setOnClickListener(this);
        } else {
            rootView.findViewById(R.id.line_help).setVisibility(View.GONE);
            tv_forget_pwd.setVisibility(View.GONE);
        }
        clearIcon.setOnClickListener(this);
        checkBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this));

        // When DeviceFeatures returns true, the field becomes a visible-password text field and
        // the box is checked. When it returns false, the field is masked and the box unchecked.
        // Either way, the box and the field start out in agreement.
        boolean showPwd = DeviceFeatures.isWordInputShow();
        passwordInput.setInputType(showPwd ? InputType.TYPE_CLASS_TEXT | InputType
                .TYPE_TEXT_VARIATION_VISIBLE_PASSWORD :
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        checkBox.setChecked(showPwd);
    }

    @Override
    public void dismissLoading() {
        // When isAdded() is false, the login button stays disabled and the loading bar stays up.
        if (!isAdded()) {
            return;
        }
        setLoginButtonEnabled(true);
        activity.dismissLoadingBar();
    }

    /**
     * Requests 2, 3 and 102 act only on RESULT_OK; any other result code falls through. A null
     * intent for request 2 or 3 resumes the login with a null token. Request 102 with OK goes
     * straight to onShowVerify.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // requests 2 and 3 return a token that resumes the login
            case 2:
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    String token = data != null ? data.getStringExtra("token") : null;
                    presenter.onResultFull(getAreaCode(), getPhoneNumber(), passwordInput.getText().toString(), token);
                }
                break;
            case 102:
                if (resultCode == Activity.RESULT_OK) {
                    onShowVerify();
                }
                break;
        }
        // Every result, including those handled by the switch, also reaches the other-login-way
        // view.
        if(otherWayView!=null)
            otherWayView.handleActivityResult(requestCode,resultCode,data);
    }

    /**
     * Casting the context means hosting this fragment in any activity other than
     * PhoneAccountActivity throws ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (PhoneAccountActivity) context;
    }

    /**
     * rootView must be stored before initViews looks up views, and presenter must exist before a
     * login click can reach doLogin. The login listener is then told the page is shown, with the
     * activity intent and this page's rpage.
     */
    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        this.rootView = rootView;
        presenter =new PassportLoginImpl(this);
        initViews();
        PassportSdk.getSettings().getLoginListener().onLoginPageShown(activity.getIntent(), getRpage());
    }

    /**
     * A null authInfo is ignored. Action 3 leads to account verification, and any other action
     * starts slide verification with the returned token.
     */
    @Override
    public void onBean(AuthInfo2 authInfo) {
        if (!isAdded()) {
            return;
        }
        if (authInfo != null) {
            if (authInfo.getAction() == 3) {
                jumpToVerifyAccount();
            } else {
                CaptchaUtils.startSlideVerify(activity, activity.getCurrentPage(), 3, authInfo.getToken(),
                        0);
            }
        }
    }

    /**
     * Stores the entered phone number in LoginStateManager before phone verification starts with
     * the given token.
     */
    @Override
    public void onError(String token) {
        if (!isAdded()) {
            return;
        }
        LoginStateManager.getInstance().setPhoneNumber(getPhoneNumber());
        PassportHelper.startPhoneVerify(activity, token, getRpage());
    }

    @Override
    public void onCancel() {
        if (!isAdded()) {
            return;
        }
        activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_login));
    }

    @Override
    public void onRetry() {
        if (!isAdded()) {
            return;
        }
        PingbackSender2.sendPagePingback("psprt_P00801", getRpage());
        CaptchaUtils.applyWindowStyle(activity);
        activity.finishWithCode(PageType.VERIFY_QR_CODE.ordinal());
    }

    @Override
    public void onDone() {
        if (!isAdded()) {
            return;
        }
        PingbackSender2.sendPagePingback("psprt_P00803", getRpage());
        CaptchaUtils.applyWindowStyle(activity);
        activity.finishWithCode(PageType.VERIFY_DEVICE_H5.ordinal());
    }

    @Override
    public void onResultPair(String code, String msg) {
        if (!isAdded()) {
            return;
        }
        handleErrorCode(code, msg);
    }

    /**
     * Sets the session's verified flag to false and its device flag to true before finishing
     * toward the phone-verification entrance. QuickLoginFragment.onClose sets the opposite pair.
     */
    @Override
    public void onFinish() {
        if (!isAdded()) {
            return;
        }
        PingbackSender2.sendPagePingback("psprt_P00807", getRpage());
        CaptchaUtils.applyWindowStyle(activity);
        LoginSession.getInstance().setVerifiedFlag(false);
        LoginSession.getInstance().setDeviceFlag(true);
        activity.finishWithCode(PageType.VERIFICATION_PHONE_ENTRANCE.ordinal());
    }

    /**
     * Shows an optional confirm dialog built entirely from fixed string resources.
     */
    @Override
    public void onMessage(String message) {
        if (!isAdded()) {
            return;
        }
        ConfirmDialog.createOptionalConfirmDialog(activity, getString(R.string.psdk_verification_phone_entrance_title),
                getString(R.string.psdk_system_preserve), getString(R.string.psdk_phone_my_account_cancel),
                getString(R.string.psdk_btn_OK), new NoOpClickListener(this), true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (otherWayView != null)
            otherWayView.release();
    }

    /**
     * Last login way, flag, pingback and listener notification run before the isAdded() check, so they
     * happen even when the page update below is skipped.
     */
    @Override
    public void onShowVerify() {
        LoginPrefs.setLastLoginWay(getBlock());
        UserInfoHelper.setFlag(0);
        PingbackSender2.sendActPingback("mbapwdlgnok");
        PassportSdk.getSettings().getLoginListener().onLoginSuccess();
        if (!isAdded()) {
            return;
        }
        CaptchaUtils.applyWindowStyle(activity);
        // After a successful session, the must-change-password tip decides whether to finish.
        // Otherwise the activity is asked for a phone-binding page (the H5 page when the email is
        // activated, the number page when it is not), or accounts are loaded when no login
        // protocol is due.
        if (LoginSession.getInstance().isLoginSuccess()) {
            showMustChangePwdTip();
        } else if (PassportHelper.shouldShowLoginProtocol()) {
            if (AccountState.isEmailActivated()) {
                activity.notifyWithResult(PageType.BIND_PHONE_H5.ordinal(), true, null);
            } else {
                activity.notifyWithResult(PageType.BIND_PHONE_NUMBER.ordinal(), true, null);
            }

        } else {
            loadAccounts();
        }
    }


    /**
     * Sends a timeout pingback and toasts a network-failure hint.
     */
    @Override
    public void onHideVerify() {
        if (!isAdded()) {
            return;
        }
        PingbackSender2.sendPagePingback("psprt_timeout", getRpage());
        ToastUtils.showToast(activity, R.string.psdk_tips_network_fail_and_try);
    }

    /**
     * The login button is disabled before the request starts. Only dismissLoading re-enables it,
     * and only while the fragment is still added.
     */
    @Override
    public void onClick(View v) {
        int id=v.getId();
        if (id== R.id.tv_login) {
            setLoginButtonEnabled(false);
            doLogin();
        } else if (id== R.id.tv_help) {
            PingbackSender2.sendPagePingback("psprt_help", getRpage());
            PassportSdk.getSettings().openHelpPage(activity);
        } else if (id== R.id.tv_forget_pwd) {
            forgetPassword();
        } else if (id== R.id.img_delete_b) {
            // Clears only the password field; the phone field has its own clear listener.
            passwordInput.setText(null);
        }
    }

    /**
     * Skips a null loginButton, which is the case before initViews has run.
     */
    protected void setLoginButtonEnabled(boolean enable) {
        if (loginButton != null) {
            loginButton.setEnabled(enable);
        }
    }

}
