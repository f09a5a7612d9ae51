/*
 * Password login page for the lite account flow, shared by a phone subclass and an email subclass.
 * createContentView inflates the layout and creates a PassportLoginImpl presenter with this page
 * as its LoginViewCallback. It then wires the views in initViews and picks the region in
 * initRegion. Tapping login disables the button and hands area code, resolved phone and password
 * to the presenter. The LoginViewCallback methods below handle each outcome, and most of them
 * return early once the fragment is no longer added. Subclasses supply the UI name, the input
 * setup and whether the field takes an email.
 */
package com.iqiyi.pui.lite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.bean.AuthInfo2;
import com.iqiyi.passportsdk.bean.Region;
import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.passportsdk.login.LoginViewCallback;
import com.iqiyi.passportsdk.login.PassportLoginImpl;
import com.iqiyi.passportsdk.login.ThirdPartyListener;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.passport.PassportHelper;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import passport.api2.PassportSdk;
import passport.api2.UserInfoHelper;
import passport.login.LoginStateManager;
import app.passport.settings.LoginPrefs;
import app.passport.settings.PingbackSender;
import app.passport.settings.PingbackSender2;
import app.passport.settings.StringUtils;
import passport.module.AccountState;
import auth.util.DeviceFeatures;
import auth.util.PassportPingback;
import auth.util.ToastUtils;
import app.keyboard.CaptchaUtils;
import lite.verify.LiteLoginRouter;
import account.ui.dialog.ConfirmDialog;

public abstract class AbstractLitePwdLoginUI extends LiteBaseUI implements View.OnClickListener, LoginViewCallback {
    ImageView clearPwdButton;
    EditText pwdEdit;
    EditText phoneEdit;
    TextView loginButton;
    protected TextView regionView;
    protected LiteOwvView otherLoginWayView;
    /**
     * Set outside this file; it is ANDed with isInputValid to decide whether the login button is
     * enabled.
     */
    boolean canSubmit;
    private String areaCode;
    private String areaName;
    private View rootView;
    private ImageView clearPhoneButton;
    private ThirdPartyListener presenter;
    private View forgetPwdView;

    final String getAreaCode() {
        return this.areaCode;
    }

    final String getAreaName() {
        return this.areaName;
    }

    /**
     * When the field shows a masked number (it contains "*"), the text is compared with the saved
     * phone formatted by CaptchaUtils.formatPhoneNumber with an empty area code. On a match the
     * saved, unmasked number is returned. Any other text, including empty, is returned as typed.
     */
    final String getPhoneNumber() {
        String dispNumber = this.phoneEdit.getText().toString();

        String userNumber = LoginStateManager.getInstance().getSavedPhone();
        if (!StringUtils.isEmpty(dispNumber) && dispNumber.contains("*")) {
            String formatPhoneNumber = CaptchaUtils.formatPhoneNumber("", userNumber);
            if (formatPhoneNumber.equals(dispNumber)) {
                return userNumber;
            }
        }

        return dispNumber;
    }

    /**
     * Pending statuses 7, 17 and 30 just finish the activity. Every other status shows a
     * change-password dialog with change and cancel listeners and sends the "CoAttack_tip"
     * pingback instead of finishing.
     */
    private void handleMustChangePwd() {
        if (((LoginSession.getInstance().getPendingStatus() != 7)) && (LoginSession.getInstance().getPendingStatus() != 17) && (LoginSession.getInstance().getPendingStatus() != 30)) {
            ConfirmDialog.showConfirmDialogNoTracking(this.activity, getString(R.string.psdk_phone_my_account_mustchangepsw0),
                    getString(R.string.psdk_phone_my_account_mustchangepsw),
                    getString(R.string.psdk_phone_my_account_mustchangepsw1),
                    new LiteCoAttackChgPwdListener(this),
                    getString(R.string.psdk_phone_my_account_mustchangepsw3),
                    new LiteCoAttackCancelListener(this));
            PingbackSender2.sendActPingback("CoAttack_tip");
            return;
        }
        this.activity.finish();
    }

    /**
     * The left slot always opens SMS login, using the subclass label. The middle slot is shown
     * only when one-key login is available. The right slot is shown only when fingerprint login is
     * available, and in that case fingerprint login is also started at once.
     */
    private void initLoginWayBar() {
        TextView smsLoginWay = rootView.findViewById(R.id.psdk_change_left_tv);
        String smsText = this.getSmsLoginText();
        smsLoginWay.setText(smsText);
        smsLoginWay.setOnClickListener(this);

        if (PassportHelper.isOneKeyLoginAvailable(this.activity)) {
            TextView otherLoginWay = rootView.findViewById(R.id.psdk_change_middle_tv);
            View middleLine = rootView.findViewById(R.id.psdk_change_middle_line);
            middleLine.setVisibility(View.VISIBLE);
            otherLoginWay.setVisibility(View.VISIBLE);
            otherLoginWay.setText(this.getString(R.string.psdk_login_by_mobile));
            otherLoginWay.setOnClickListener(new LiteSnsLoginClickListener(this));
        }

        if (isFingerprintAvailable()) {
            TextView otherLoginWay = rootView.findViewById(R.id.psdk_change_right_tv);
            View middleLine = rootView.findViewById(R.id.psdk_change_right_line);
            otherLoginWay.setVisibility(View.VISIBLE);
            otherLoginWay.setText(this.getString(R.string.psdk_login_by_finger));
            middleLine.setVisibility(View.VISIBLE);
            otherLoginWay.setOnClickListener(new LiteSwitchClickListener(this));
            showFingerLogin(this.activity);
        }
    }

    /**
     * In email mode, a non-empty field that holds a valid email address is accepted without checking the
     * area code. Otherwise the length depends on the area code: exactly 11 for "86", exactly 10
     * for "886", and non-empty for any other code. areaCode must already be set, because a switch
     * on a null String throws.
     */
    final boolean isInputValid() {
        boolean valid = true;
        if (phoneEdit.length() != 0 && isEmailMode() && Patterns.EMAIL_ADDRESS.matcher(phoneEdit.getText().toString()).matches()) {
            return true;
        }
        // Any code other than "86" or "886" accepts any non-empty entry; for example, code "1"
        // with "5" typed is valid.
        switch (areaCode) {
            case "86":
                valid = phoneEdit.length() == 11;
                break;
            case "886":
                valid = (phoneEdit.length() == 10);
                break;
            default:
                valid = phoneEdit.length() != 0;
                break;
        }
        return valid;
    }

    /**
     * A null Editable counts as empty and hides the button.
     */
    void updateClearPhoneButton(Editable s) {
        if (s != null && s.length() > 0) {
            this.clearPhoneButton.setVisibility(View.VISIBLE);
        } else {
            this.clearPhoneButton.setVisibility(View.GONE);
        }
    }

    private void gotoFindPwd() {
        CaptchaUtils.startPhoneAccount(this.activity, 48);
    }

    /**
     * The resolved phone number goes in under both "to_verify_account" and "phoneNumber", together
     * with the region and security=true, before jumping to page 6100.
     */
    private void gotoVerifyAccount() {
        Bundle args = new Bundle();
        args.putString("to_verify_account", getPhoneNumber());
        args.putString("phoneNumber", getPhoneNumber());
        args.putString("areaCode", getAreaCode());
        args.putString("areaName", getAreaName());
        args.putBoolean("security", true);
        this.activity.jumpToPageId(6100, false, false, args);
    }

    /**
     * Session data is cleared before a new attempt, and the area name is then stored via
     * setDeviceId. getPhoneNumber swaps a masked display back to the saved number before it is
     * sent.
     */
    private void doPwdLogin() {
        PassportHelper.clearSessionData();
        LoginSession session = LoginSession.getInstance();
        session.setDeviceId(getAreaName());

        StringUtils.hideKeyboard(pwdEdit);

        PingbackSender.initLogin(getPageId(), "ppwd");
        presenter.onResult(this.getAreaCode(), getPhoneNumber(), pwdEdit.getText().toString());
    }

    /**
     * Both conditions must hold. This is rerun when the region changes because the required length
     * depends on the area code.
     */
    private void updateLoginButtonState() {
        setLoginButtonEnabled(canSubmit && isInputValid());
    }

    /**
     * Routes a server error code: P00159 opens account verification. P00108 (not registered)
     * routes to the login router with the region and, in phone mode only, the number, then removes
     * this page. P00125 and P00119 show the wrong-password dialog, with the server text and the
     * default text respectively. P00117 only toasts. Any other code toasts "result(code)", for
     * example "fail(P00999)".
     */
    private void handleServerError(String s, String result) {
        // A code StringUtils.isEmpty reports as empty becomes "". That value reaches the pingback
        // and falls to the default toast, e.g. "fail()".
        if (StringUtils.isEmpty(s)) {
            s = "";
        }
        PassportPingback.reportPsprtEvent(getPageId(), new String[]{s});
        switch (s) {
            default:
                ToastUtils.showToast(this.activity, result + "(" + s + ")");
                break;
            case "P00159":
                this.gotoVerifyAccount();
                break;
            case "P00108":
                PingbackSender2.sendPsprtPingback("psprt_go2reg", "al_noreg");
                ToastUtils.showToast(this.activity, R.string.psdk_account_not_register);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBaseLine", true);
                bundle.putString("areaCode", getAreaCode());
                bundle.putString("areaName", getAreaName());
                if (!isEmailMode()) {
                    bundle.putString("phoneNumber", getPhoneNumber());
                }
                LiteLoginRouter.routeToWithArgs(this.activity, bundle);
                removeSelf();
                break;
            case "P00125":
                PingbackSender2.sendActPingback("al_fgtpwd");
                this.showPwdWrongDialog(result, "al_fgtpwd");
                break;
            case "P00117":
                PingbackSender2.sendActPingback("al_ronpwd");
                ToastUtils.showToast(this.activity, result);
                break;
            case "P00119":
                PingbackSender2.sendActPingback("al_fgtpwd");
                this.showPwdWrongDialog(null, "al_fgtpwd");
                break;
        }
    }

    /**
     * A saved region code wins. The saved name is read first either way and is replaced only in
     * the fallback. Without a saved code, the Taiwan setting selects "886" with the Taiwan name,
     * and anything else gives "86" with the mainland name. areaCode must be set here before
     * isInputValid runs, since it switches on it.
     */
    private void initRegion() {
        String region = LoginPrefs.getLastRegionCodeValue();
        areaName = LoginPrefs.getLastRegionNameValue();
        if (!TextUtils.isEmpty(region)) {
            areaCode = region;
            regionView.setText("+" + areaCode);
        } else {
            boolean taiwanRegion = false;

            if (PassportSdk.getSettings().isTaiwanRegion()) {
                taiwanRegion = true;
            }

            areaCode = taiwanRegion ? "886" : "86";
            areaName = this.activity.getString(taiwanRegion ? R.string.psdk_phone_my_setting_region_taiwan : R.string.psdk_phone_my_setting_region_mainland);
            regionView.setText("+" + areaCode);
        }
    }

    /**
     * A null message is replaced by the default wrong-password text. The forget-password,
     * SMS-login and cancel listeners each receive page for their own pingback.
     */
    private void showPwdWrongDialog(String msg, final String page) {
        if (msg == null) {
            msg = this.activity.getString(R.string.psdk_phone_my_account_failure_pwdwrong3_text);
        }

        Activity activity = this.activity;
        String forgetPwd = activity.getString(R.string.psdk_phone_my_account_failure_pwdwrong3_btn1);
        String smsLogin = activity.getString(R.string.psdk_phone_my_account_failure_pwdwrong3_btn2);
        String cancel = activity.getString(R.string.psdk_btn_cancel);

        ConfirmDialog.showThreeButtonDialog(activity, msg, forgetPwd,
                new LiteLostPwdLogClickListener(this, page), smsLogin,
                new LiteSmsLoginClickListener(this, page), cancel,
                new LiteCancelLogClickListener(this, page));
    }

    /**
     * Hides the keyboard before leaving so it does not stay over the find-password page.
     */
    final void onFindPwdClick() {
        PingbackSender2.sendPsprtPingback("psprt_findpwd", this.getPageId());

        StringUtils.hideKeyboard(pwdEdit);
        gotoFindPwd();
    }

    /**
     * Closes the whole activity, not just this page, after the cancel pingback.
     */
    @Override
    protected void onBackPressed() {
        PingbackSender.sendLoginCancel(getPageId());
        finishActivity();
    }

    /**
     * The pingback ids below are used as-is by the phone subclass; the email subclass overrides
     * all six with its own ids.
     */
    public String getFailPingbackId() {
        return "pssdkhf-psph-f";
    }

    public String getOnClickPingbackId() {
        return "pssdkhf-psph-oc";
    }

    public String getMsgPingbackId() {
        return "pssdkhf-psph-msg";
    }

    /**
     * Inflated without a parent; createContentView wraps the result with wrapView.
     */
    protected View inflateContentView() {
        return View.inflate(this.activity, R.layout.psdk_lite_password, null);
    }

    public String getLoginPingbackId() {
        return "pssdkhf-psphlg";
    }

    protected abstract String getUiName();

    public String getSuccessPingbackId() {
        return "pssdkhf-psphscs";
    }

    public String getPageId() {
        return "pssdkhf-psph";
    }

    /**
     * Label for the left login-way slot.
     */
    protected String getSmsLoginText() {
        return this.getString(R.string.psdk_login_by_sms);
    }

    /**
     * Runs last in initViews, after otherLoginWayView has been looked up; thirdPartyLogin is
     * inherited.
     */
    protected void initOtherLoginWay() {
        otherLoginWayView.setup(this, thirdPartyLogin, getPageId());
    }

    /**
     * pwdEdit must already be set by createContentView, because its watcher is attached here.
     * initEditText runs before the phone watcher is added, so a prefill does not reach the
     * watcher. The clear button is synced once from the initial text.
     */
    public void initViews() {
        regionView = rootView.findViewById(R.id.phone_my_account_region_choice);
        regionView.setOnClickListener(new LiteAreaCodeClickListener(this));

        clearPhoneButton = rootView.findViewById(R.id.img_delete_t);
        clearPhoneButton.setOnClickListener(new LiteClearNameClickListener(this));

        TextView protocol = rootView.findViewById(R.id.psdk_tv_protocol);
        CaptchaUtils.setProtocolText(this.activity, protocol);

        phoneEdit = rootView.findViewById(R.id.et_phone);
        initEditText(phoneEdit);

        updateClearPhoneButton(phoneEdit.getText());
        phoneEdit.addTextChangedListener(new LitePhoneTextWatcher(this));

        // 添加密码布局监听
        pwdEdit.addTextChangedListener(new LiteInputTextWatcher(this));

        //明文显示密码点击事件
        CheckBox cb_show_passwd = rootView.findViewById(R.id.cb_show_passwd);
        cb_show_passwd.setOnCheckedChangeListener(new LitePasswordVisibilityListener(this));
        // The initial password visibility follows the device feature, and the checkbox is set to
        // match. Because the listener is attached first, it also fires if setChecked changes the
        // state.
        boolean supportVisiblePassword = DeviceFeatures.isWordInputShow();
        pwdEdit.setInputType(supportVisiblePassword ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        cb_show_passwd.setChecked(supportVisiblePassword);

        initLoginWayBar();

        // Looked up only after the login-way bar, right before initOtherLoginWay uses it.
        otherLoginWayView = rootView.findViewById(R.id.other_lite_way_view);
        initOtherLoginWay();
    }

    /**
     * False here; the email subclass returns true, which changes isInputValid and whether the
     * phone number is passed on P00108.
     */
    protected boolean isEmailMode() {
        return false;
    }

    /**
     * Re-enables the login button that onClick disabled.
     */
    @Override
    public void dismissLoading() {
        if (!isAdded()) {
            return;
        }

        setLoginButtonEnabled(true);
        activity.dismissLoadingBar();
    }

    /**
     * Request 0 is the region picker. Its Region updates areaCode, the button state, the label and
     * both prefs; for example, switching "86" to "886" with 10 digits typed makes the input valid.
     * Requests 1501 and 1502 resubmit the login with the returned token, which may be null.
     * Request 102 is handled as a login success.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            Region bean = data.getParcelableExtra("region");
            if (bean != null) {
                areaCode = bean.regionCode;
                updateLoginButtonState();
                regionView.setText("+" + areaCode);
                LoginPrefs.setLastRegionCodeValue(areaCode);
                LoginPrefs.setLastRegionNameValue(bean.regionName);
                areaName = bean.regionName;
            }
        } else if ((requestCode == 1502 || requestCode == 1501) &&
                resultCode == Activity.RESULT_OK) {
            String token = data != null ? data.getStringExtra("token") : null;
            presenter.onResultFull(this.getAreaCode(), getPhoneNumber(), pwdEdit.getText().toString(), token);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 102) {
            onShowVerify();
        }
    }

    /**
     * Type 3 opens account verification. Any other type starts slide verification with request
     * 1502, whose result returns through onActivityResult.
     */
    @Override
    public void onBean(AuthInfo2 bean) {
        if (!isAdded() || bean == null) {
            return;
        }

        if (bean.getType() == 3) {
            gotoVerifyAccount();
        } else {
            CaptchaUtils.startSlideVerify(activity, this, 1502, bean.getMessage(), 0);
        }
    }

    @Override
    public void onError(String message) {
        if (!isAdded()) {
            return;
        }

        PassportHelper.startPhoneVerify(this.activity, message, this.getPageId());
    }

    /**
     * Shows the login loading bar rather than closing anything.
     */
    @Override
    public void onCancel() {
        if (!isAdded()) {
            return;
        }

        LiteAccountActivity liteAccountActivity = this.activity;
        liteAccountActivity.showLoginLoadingBar(liteAccountActivity.getString(R.string.psdk_loading_login));
    }

    /**
     * No-op hook; subclasses set the hint and input type of the phone field.
     */
    protected void initEditText(EditText et) {
    }

    /**
     * onRetry, onDone and onFinish share one pattern: pingback, window style, open a phone-account
     * page with its code, then finish this activity.
     */
    @Override
    public void onRetry() {
        if (!isAdded()) {
            return;
        }

        PingbackSender2.sendPsprtPingback("psprt_P00801", getPageId());

        CaptchaUtils.applyWindowStyle(this.activity);
        CaptchaUtils.startPhoneAccount(this.activity, 44);
        finishActivity();
    }

    @Override
    public void onDone() {
        if (!isAdded()) {
            return;
        }

        PingbackSender2.sendPsprtPingback("psprt_P00803", getPageId());

        CaptchaUtils.applyWindowStyle(this.activity);
        CaptchaUtils.startPhoneAccount(this.activity, 29);
        this.finishActivity();
    }

    @Override
    public void onResultPair(String code, String result) {
        if (!isAdded()) {
            return;
        }

        handleServerError(code, result);
    }

    @Override
    public void onFinish() {
        if (!isAdded()) {
            return;
        }

        PingbackSender2.sendPsprtPingback("psprt_P00807", getPageId());

        CaptchaUtils.applyWindowStyle(this.activity);
        // The verified and device flags are set before the page opens.
        LoginSession.getInstance().setVerifiedFlag(false);
        LoginSession.getInstance().setDeviceFlag(true);
        CaptchaUtils.startPhoneAccount(this.activity, 16);
        this.finishActivity();
    }

    /**
     * The result argument is unused; the dialog uses fixed strings, and its confirm button gets
     * LiteRetryClickListener.
     */
    @Override
    public void onMessage(String result) {
        if (!isAdded()) {
            return;
        }

        String title = getString(R.string.psdk_verification_phone_entrance_title);
        String msgLite = getString(R.string.psdk_system_preserve);
        String cancel = getString(R.string.psdk_phone_my_account_cancel);
        String finish = getString(R.string.psdk_btn_OK);
        ConfirmDialog.createOptionalConfirmDialog(this.activity, title, msgLite, cancel, finish, new LiteRetryClickListener(this), true);
    }

    /**
     * Login success path. It records the login way, sends the success pingback, refreshes the
     * session and toasts. It then either runs handleMustChangePwd, opens the protocol page (8 if
     * email is activated, else 3) and finishes, or calls finishLogin.
     */
    @Override
    public void onShowVerify() {
        if (!isAdded()) {
            return;
        }

        LoginPrefs.setLastLoginWay(getUiName());
        UserInfoHelper.setFlag(0);

        PingbackSender2.sendLoginActPingback(getSuccessPingbackId());
        PassportSdk.getSettings().getPassportApi().refreshSession();

        ToastUtils.showToast(this.activity, getString(R.string.psdk_login_success));

        CaptchaUtils.applyWindowStyle(this.activity);
        // Written after the getUiName value, so this is the value left in prefs.
        LoginPrefs.setLastLoginWay("login_last_by_pwd");
        LoginSession session = LoginSession.getInstance();
        if (session.isLoginSuccess()) {
            this.handleMustChangePwd();
        } else if (PassportHelper.shouldShowLoginProtocol()) {
            CaptchaUtils.startPhoneAccount(this.activity, AccountState.isEmailActivated() ? 8 : 3);
            this.finishActivity();
        } else {
            this.finishLogin();
        }
    }

    @Override
    public void onHideVerify() {
        if (!isAdded()) {
            return;
        }

        ToastUtils.showToast(this.activity, R.string.psdk_tips_network_fail_and_try);
    }

    /**
     * The presenter and pwdEdit are set before initViews, which needs them. initRegion runs after
     * initViews because regionView is only assigned there.
     */
    @Override
    public View createContentView(Bundle bundle) {
        this.activity.getFrameView().setVisibility(View.VISIBLE);

        rootView = this.inflateContentView();

        presenter = new PassportLoginImpl(this);
        loginButton = rootView.findViewById(R.id.tv_login);
        loginButton.setOnClickListener(this);

        pwdEdit = rootView.findViewById(R.id.et_pwd);

        clearPwdButton = rootView.findViewById(R.id.img_delete_b);
        forgetPwdView = rootView.findViewById(R.id.tv_forget_pwd);
        forgetPwdView.setOnClickListener(new LiteLostPwdClickListener(this));
        clearPwdButton.setOnClickListener(new LiteClearInputClickListener(this));

        initViews();
        initRegion();

        PingbackSender2.sendLoginActPingback(getPageId());

        return wrapView(rootView);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_login) {
            // Disabled to stop repeat submits until dismissLoading re-enables it.
            setLoginButtonEnabled(false);

            PingbackSender2.sendLoginBlockPingback(getLoginPingbackId(), "Passport", getPageId());
            this.doPwdLogin();
        } else if (id == R.id.psdk_change_left_tv) {
            PingbackSender2.sendLoginBlockPingback(getMsgPingbackId(), "Passport", getPageId());
            LiteLoginRouter.routeTo(this.activity);
            removeSelf();
        }
    }

    /**
     * loginButton is null until createContentView runs, so calls before that do nothing.
     */
    protected void setLoginButtonEnabled(boolean enabled) {
        if (loginButton != null) {
            loginButton.setEnabled(enabled);
        }
    }
}
