/*
 * Collects an SMS code box by box, sends and resends it, and routes the submitted code to one of
 * many verification flows chosen by pageAction. Page state comes from the activity's result bundle
 * on first creation or from saved instance state, and it is saved back under the same keys.
 * onSubmitClick joins the inputs into smsCode and passes pageAction to dispatchAction, where each
 * branch starts a request with a callback object built around this fragment. CountdownHandler
 * drives the resend button through onTick and onFinish.
 */
package app.account.phoneverify;

import app.passport.settings.PingbackSender2;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import com.iqiyi.passportsdk.login.LoginSession;

import org.velreren.android.video.ui.account.PageType;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.AnimatableBaseActivity;
import org.velreren.android.video.ui.account.passport.PassportHelper;

import app.login.ui.LoginUiProxy;
import account.phone.login.AccountLoginBase;
import app.fingerprint.login.FingerLoginHelper;
import app.account.verify.AccountBindHelper;
import account.phoneverify.PhoneAccountHelper;
import account.ui.dialog.ConfirmDialog;
import account.ui.dialog.ProblemDialog;
import app.login.pages.BaseLoginPage;
import app.login.thirdparty.LoginErrorMapper;
import app.passport.SecurityInspectApi;
import passport.module.PassportApi2;
import passport.module.PassportApi;
import passport.login.LoginManager;
import app.passport.core.account.AccountService;
import app.passport.core.account.AccountServiceImpl;
import account.helper.LoginCallback;
import account.helper.ActionCallback;
import account.helper.LoginHelper;
import auth.util.PassportPingback;
import auth.util.ToastUtils;
import passport.api2.PassportSdk;
import app.sdk.core.PassportUtils;
import lite.verify.CountdownHandler;
import lite.verify.CountdownHandler.CountdownListener;
import lite.verify.SmsVerifyView;
import lite.verify.SmsCodeInput;
import app.keyboard.CaptchaUtils;
import app.keyboard.KeyboardUtils;

public class VerifyCodeFragment extends AccountLoginBase implements SmsVerifyView, CountdownListener {

    /**
     * Defaults to an empty string so getPhoneDesc has a value without arguments, though restoring
     * from a saved bundle can still set it to null.
     */
    String areaCode = "";
    String phoneNumber;
    /**
     * Selects the flow in dispatchAction, the page name in getRpage and the problem list. It is
     * read from page_action_vcode and is 0 when that key is missing.
     */
    int pageAction;

    /**
     * When set, resend goes through sendSmsCode and submit through verifyInspectCode instead of
     * the normal login helper calls.
     */
    boolean inspectFlag;
    boolean isMdeviceChange;
    TextView problemsView;
    ProblemDialog problemsDialog;
    /**
     * Holds the code boxes, resend button and phone label. It is built in initViews, so anything
     * touching views must run after onViewCreated.
     */
    SmsCodeInput inputViews;

    /**
     * Rebuilt from the inputs on each submit; the verification and binding calls read it, but
     * resend does not.
     */
    private String smsCode;
    private String areaName = "";
    private String hiddenPhoneNum;
    /**
     * Set when the page is reached through jumpToSecondInspect; it makes handleVerifySuccess bind
     * the phone directly instead of switching pages.
     */
    private boolean fromSecondInspect;

    /**
     * Kept so onDestroy can remove the same keyboard listener it added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    private boolean isBaseLine = false;

    // when true, the back key asks for confirmation before leaving the page
    private boolean canGoBack = true;
    /**
     * Counts down the resend delay. Message 0x1 is sent to it on view setup and before each code
     * send, and onDestroy removes pending 0x1 messages.
     */
    CountdownHandler handler = new CountdownHandler(this);

    /**
     * Used only for inspect-mode resends.
     */
    private final passport.callback.LoginResultCallback authCallback = new SmsCodeCallback(this);
    /**
     * Used for normal code sends, including the token retry in onActivityResult.
     */
    private ActionCallback resendCallback = new RegisterCallback(this);

    /**
     * Reached for pageAction 7 outside inspect mode; the device-change flag is passed along with
     * the code and phone.
     */
    private void submitVerifyCode() {
        LoginUiProxy.getInstance().onQuickLoginResult(isMdeviceChange, smsCode, areaCode, phoneNumber, new ChangePhoneResultCallback(this));
    }

    private void initViews() {
        inputViews = new SmsCodeInput(rootView, this);
        problemsView = (TextView) rootView.findViewById(R.id.tv_problems);
        problemsView.setOnClickListener(new PhoneCheckClickListener(this));
        // The returned listener is stored so it can be removed later.
        layoutListener = KeyboardUtils.addKeyboardListener(activity, new KeyboardLayoutListener(this));
    }

    private String getPhoneDesc() {
        return CaptchaUtils.formatPhoneNumber(areaCode, phoneNumber);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.psdk_verify_code;
    }

    @Override
    public String getBlock() {
        return "PhoneVerifyCodeUI";
    }

    @Override
    public String getRpage() {
        // Default page name: pageAction values without a branch below, such as 2, 6 and 7, report
        // as bn_input_verification.
        String rpage = "bn_input_verification";
        if (pageAction == 5) {
            rpage = "resl_input_verification";
        } else if (pageAction == 4) {
            rpage = "sl_input_verification";
        } else if (pageAction == 1) {
            rpage = "input_verification";
        } else if (pageAction == 3) {
            rpage = "xsb_sryzm";
        } else if (pageAction == 9) {
            // For 9 the name depends on the login session: verified is checked first, then face
            // auth, and otherwise the generic phone page is used.
            if (LoginSession.getInstance().isVerified()) {
                rpage = "ol_verification_sms";
            } else if (LoginSession.getInstance().isFaceAuth()) {
                rpage = "al_verification_sms";
            } else {
                rpage = "input_verification_phone";
            }
        } else if (pageAction == 8) {
            rpage = "al_findpwd_input_verification";
        }
        return rpage;
    }

    final int getVerifyType() {
        // Converts pageAction into the type value passed to the send and login calls.
        return LoginErrorMapper.mapLoginError(pageAction);
    }

    private void readArguments() {
        Object obj = activity.getResultData();
        // Without a Bundle result, every field keeps its default, for example pageAction 0 and
        // phoneNumber null.
        if (obj != null && obj instanceof Bundle) {
            Bundle bundle = (Bundle) obj;
            phoneNumber = bundle.getString("phoneNumber", "");
            areaCode = bundle.getString("areaCode", "");
            areaName = bundle.getString("areaName");
            hiddenPhoneNum = bundle.getString("psdk_hidden_phoneNum");
            inspectFlag = bundle.getBoolean("KEY_INSPECT_FLAG", false);
            isBaseLine = bundle.getBoolean("isBaseLine", false);
            isMdeviceChange = bundle.getBoolean("isMdeviceChangePhone", false);
            pageAction = bundle.getInt("page_action_vcode");
            fromSecondInspect = bundle.getBoolean("from_second_inspect");
        }
    }

    /**
     * Handles two request codes; any other request code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 with OK continues the phone change with the returned token, which is null if
        // no intent came back. Any other result for request 1 ends the page as UNDERLOGIN with a
        // failure toast.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String token = data != null ? data.getStringExtra("token") : null;
            changePhoneWithToken(token);
        } else if (requestCode == 1) {
            activity.finishWithCode(PageType.UNDERLOGIN.ordinal());
            ToastUtils.showToast(activity, R.string.psdk_account_changephone_setfail);
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
            handler.sendEmptyMessage(0x1);
            String token = data != null ? data.getStringExtra("token") : null;
            LoginHelper.getInstance().sendCodeVerify(getVerifyType(), phoneNumber, areaCode, token, resendCallback);
        }
    }

    /**
     * Shows loading and restarts the countdown before the request goes out. Inspect mode adds the
     * verify key and user account from LoginHelper.
     */
    private void resendCode() {
        activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
        handler.sendEmptyMessage(0x1);
        if (inspectFlag) {
            PassportApi2.sendSmsCode(phoneNumber, LoginHelper.getInstance().getVerifyKey(), LoginHelper.getInstance().getUserAccount(), areaCode, authCallback);
        } else {
            LoginHelper.getInstance().sendCodeVerify(getVerifyType(), phoneNumber, areaCode, resendCallback);
        }
    }

    /**
     * Reached for result codes 2 and 7. In inspect mode, a second-inspect visit binds at once;
     * otherwise pageAction 7 goes to change phone, 2 goes to bind phone, and other actions only
     * hide the loading bar. Outside inspect mode, it binds with accountLost false.
     */
    private void handleVerifySuccess() {
        if (inspectFlag) {
            if (fromSecondInspect) {
                AccountBindHelper.verifyAndBindPhone(activity, hiddenPhoneNum, phoneNumber, areaCode, pageAction, false, getRpage());
            } else {
                activity.dismissLoadingBar();
                if (pageAction == 7) {
                    jumpToChangePhone();
                } else if (pageAction == 2) {
                    jumpToBindPhone();
                }
            }
        } else {
            requestVerifyCode(false);
        }
    }

    private void checkAccountStatus() {
        PhoneAccountHelper accountHelper = new PhoneAccountHelper();
        // The same helper instance is handed to the callback together with this fragment.
        accountHelper.checkPhonePair(areaCode, phoneNumber, new SmsCallback(this, accountHelper));
    }

    @Override
    public void onTick(int remainTime) {
        // Ticks can arrive after the fragment is detached; in that case the view and string access
        // is skipped.
        if (!isAdded()) {
            return;
        }
        inputViews.resendButton.setText(activity.getString(
                R.string.psdk_bind_phone_number_remain_counter, remainTime));
        inputViews.resendButton.setEnabled(false);
    }

    private boolean isBackAllowed() {
        return canGoBack;
    }

    /**
     * Finishes with a BIND_PHONE_NUMBER result, whereas jumpToChangePhone below switches pages
     * inside the same activity.
     */
    private void jumpToBindPhone() {
        Bundle bundle = new Bundle();
        bundle.putInt("page_action_vcode", 2);
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        activity.setResultAndFinish(PageType.BIND_PHONE_NUMBER.ordinal(), bundle);
    }

    private void jumpToChangePhone() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        bundle.putInt("page_action_vcode", 7);
        activity.switchToPage(PageType.CHANGE_PHONE.ordinal(), bundle);
    }

    final void openPhoneSupport() {
        LoginUiProxy.getInstance().jumpToAccountPage(activity, areaCode, phoneNumber);
    }

    /**
     * Checks are ordered: login state 2 finishes towards EDIT_PERSONAL_INFO even if the pending
     * status is -2; otherwise -2 reports UNDERLOGIN, and anything else just finishes.
     */
    final void exitAfterLogin() {
        CaptchaUtils.applyWindowStyle(activity);
        if (LoginSession.getInstance().getLoginStateCode() == 2) {
            activity.finishWithCode(PageType.EDIT_PERSONAL_INFO.ordinal());
        } else if (LoginSession.getInstance().getPendingStatus() == -2) {
            activity.notifyWithResult(PageType.UNDERLOGIN.ordinal(), true, null);
        } else {
            activity.finish();
        }
    }

    private void checkCodeWithServer() {
        PassportApi.loginByParams(getVerifyType(), phoneNumber, smsCode, areaCode, new CheckBindCallback(this));
    }

    final void openHelp() {
        PingbackSender2.sendPagePingback("psprt_help", getRpage());
        PassportSdk.getSettings().openHelpPage(activity);
    }

    /**
     * The pingback is sent even when the fragment is detached; only the toast is skipped.
     */
    final void showSmsDelayTips() {
        PingbackSender2.sendPagePingback("psprt_smsdelay", getRpage());
        if (!isAdded()) {
            return;
        }
        ToastUtils.showToast(activity, R.string.psdk_sms_over_reg_tips);
    }

    final void openAppeal() {
        PingbackSender2.sendPagePingback("psprt_appeal", getRpage());
        // Falls back to the help page when no network operator is available.
        if (PassportHelper.isNetworkOperatorAvailable()) {
            PassportHelper.sendTransitionAction();
        } else {
            PassportSdk.getSettings().openHelpPage(activity);
        }
    }

    private void dispatchSubmit() {
        // Level 4 takes the device-token check; all other levels go through checkBindPhone.
        if (LoginHelper.getInstance().getLevel() == 4) {
            checkAutoLogin();
        } else {
            checkBindPhone();
        }
    }

    /**
     * The verified flag is kept in the callback for when the response arrives.
     */
    void requestAuthCode(String token, boolean verified) {
        PassportSdk.sendRequest(token, new LoginResultCallback(this, verified));
    }

    final void jumpToSecondInspect() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("from_second_inspect", true);
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        bundle.putString("psdk_hidden_phoneNum", hiddenPhoneNum);
        bundle.putString("areaCode", areaCode);
        bundle.putString("phoneNumber", phoneNumber);
        // Carries the phone, area code and hidden number so the next visit of this page, with
        // from_second_inspect set, can bind directly.
        activity.jumpToPageId(6000, true, true, bundle);
    }

    final void trackPage() {
        // Only pageAction 130 triggers a result dispatch, and it passes empty strings.
        if (pageAction == 130) {
            FingerLoginHelper.dispatchLoginResult("", "");
        }
    }

    private void queryBindStatus() {
        LoginUiProxy.getInstance().verifyPhoneCode(smsCode, areaCode, phoneNumber, new ProcessCallback(this));
    }

    private void delayFocus() {
        // ShowSuccessTask is posted on the current code input with a 100 ms delay, so it runs on
        // the UI thread after onViewCreated returns.
        inputViews.getCurrentInput().postDelayed(new ShowSuccessTask(this), 100L);
    }

    final void showProblemsDialog() {
        // The dialog is built once and reused. pageAction 1 and 2 get the verify3 list and all
        // others get verify2, so a later change of pageAction does not change the list.
        if (problemsDialog == null) {
            problemsDialog = new ProblemDialog(activity);
            if (pageAction != 2 && pageAction != 1) {
                problemsDialog.setProblems(activity.getResources()
                        .getStringArray(R.array.psdk_account_problems_verify2));
            } else {
                problemsDialog.setProblems(activity.getResources()
                        .getStringArray(R.array.psdk_account_problems_verify3));
            }
            problemsDialog.setOnItemClickListener(new ItemClickListener(this));
        }
        problemsDialog.show();
        // The help pingback is sent on every show, not only the first.
        PingbackSender2.sendPagePingback("psprt_help", getRpage());
    }

    private void verifyXsbCode() {
        PingbackSender2.sendPagePingback("xsb_sryzm_wcbd", "xsb_sryzm");
        requestVerifyCode(false);
    }

    private void checkAutoLogin() {
        AccountService authTask = new AccountServiceImpl();
        // Uses the token from the session's device callback together with the entered code.
        authTask.verifySmsLogin(LoginSession.getInstance().getDeviceCallback().token, smsCode, areaCode, phoneNumber,
                new AccountCheckCallback(this, authTask));
    }

    /**
     * Maps a verification result code to the next step. 6 binds in inspect mode and otherwise
     * requests binding. 8 and 11 open the password page, passing phone data only in inspect mode.
     * 9 checks the phone pairing, 12 switches to change phone, and any other code falls back to
     * binding with accountLost false.
     */
    void handleVerifyResult(int code) {
        CaptchaUtils.applyWindowStyle(activity);
        switch (code) {
            case 2:
            case 7:
                handleVerifySuccess();
                break;
            case 6:
                if (inspectFlag) {
                    AccountBindHelper.checkAndBindPhone(activity, hiddenPhoneNum, pageAction, phoneNumber, areaCode,
                            PassportUtils.getUserState(), false, getRpage());
                } else {
                    requestVerifyCode(false);
                }
                break;
            case 8:
            case 11:
                activity.dismissLoadingBar();
                if (inspectFlag) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("KEY_INSPECT_FLAG", true);
                    bundle.putInt("page_action_vcode", pageAction);
                    bundle.putString("phoneNumber", phoneNumber);
                    bundle.putString("areaCode", areaCode);
                    activity.notifyWithResult(PageType.MODIFY_PWD_APPLY.ordinal(), true, bundle);
                } else {
                    // Cleared before notifying, so the next page starts outside inspect mode.
                    LoginSession.getInstance().setInspectMode(false);
                    activity.notifyWithResult(PageType.MODIFY_PWD_APPLY.ordinal(), true, null);
                }
                break;
            case 9:
                checkAccountStatus();
                break;
            case 12: {
                activity.dismissLoadingBar();
                Bundle bundle = new Bundle();
                bundle.putBoolean("KEY_INSPECT_FLAG", inspectFlag);
                // The device-change flag is forced false while the inspect flag is passed through
                // unchanged.
                bundle.putBoolean("isMdeviceChangePhone", false);
                bundle.putString("psdk_hidden_phoneNum", hiddenPhoneNum);
                activity.switchToPage(PageType.CHANGE_PHONE.ordinal(), bundle);
                break;
            }
            default:
                requestVerifyCode(false);
                break;
        }
    }

    private void checkBindPhone() {
        if (inspectFlag) {
            SecurityInspectApi.verifyInspectCode(smsCode, new VcodeCallback(this));
        } else {
            LoginManager.getInstance().smsLogin(getVerifyType(), phoneNumber, smsCode, areaCode, new CheckBindCallback(this));
        }
    }

    /**
     * Called with pageAction after smsCode is built. For example, 4 goes to checkCodeWithServer, 6
     * with inspectFlag false goes to queryBindStatus, and an unlisted value such as 2 or 0 goes to
     * checkBindPhone.
     */
    void dispatchAction(int action) {
        switch (action) {
            case 1:
            case 4:
            case 5:
                checkCodeWithServer();
                break;
            case 3:
                verifyXsbCode();
                break;
            case 6:
                if (inspectFlag) {
                    checkBindPhone();
                } else {
                    queryBindStatus();
                }
                break;
            case 7:
                if (inspectFlag) {
                    checkBindPhone();
                } else {
                    submitVerifyCode();
                }
                break;
            case 9:
                dispatchSubmit();
                break;
            case 13:
                if (LoginHelper.getInstance().isFingerEnabled()) {
                    // These casts throw ClassCastException unless the activity is a
                    // AnimatableBaseActivity and this page a BaseLoginPage.
                    FingerLoginHelper.queryFingerBinding((AnimatableBaseActivity) activity, smsCode, (BaseLoginPage) this, handler);
                } else {
                    // Without finger login enabled, the activity and page are passed without
                    // casts.
                    FingerLoginHelper.verifyFingerLogin(activity, smsCode, this, handler);
                }
                break;
            case 14: {
                // Uses the session token from LoginHelper rather than the device token used by
                // checkAutoLogin.
                String token = LoginHelper.getInstance().getSessionToken();
                FingerLoginHelper.submitFingerVerify(activity, token, smsCode, this, handler);
                break;
            }
            case 18:
            case 19:
            case 20:
            case 21:
                // Actions 18 to 21 are passed on so the callback knows which one started the
                // request.
                jumpByPageAction(action);
                break;
            case 130:
                FingerLoginHelper.bindFingerDevice(activity, smsCode, this, handler);
                break;
            case 131:
                FingerLoginHelper.enableFingerLogin(activity, smsCode, this, handler);
                break;
            case 141:
                // Same casts as case 13, but applied without checking whether finger login is
                // enabled.
                FingerLoginHelper.checkFingerLogin((AnimatableBaseActivity) activity, smsCode, (BaseLoginPage) this, handler);
                break;
            default:
                checkBindPhone();
                break;
        }
    }

    /**
     * Called after request 1 returns OK; token may be null.
     */
    private void changePhoneWithToken(String token) {
        activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
        LoginHelper.getInstance().changePhone(areaCode, phoneNumber, token, new UnderLoginCallback(this));
    }

    private void jumpByPageAction(int pageAction) {
        LoginUiProxy.getInstance().sendVerifyCode(pageAction, smsCode, areaCode, phoneNumber, new UnbindCallback(this, pageAction));
    }

    private void restoreState(Bundle savedInstanceState) {
        // Phone and area code are taken from saved state only when phoneNumber is still empty and
        // a saved bundle exists.
        if (TextUtils.isEmpty(phoneNumber) && savedInstanceState != null) {
            phoneNumber = savedInstanceState.getString("phoneNumber");
            areaCode = savedInstanceState.getString("areaCode");
        }
        inputViews.phoneText.setText(getPhoneDesc());
        // Starts the countdown on every view creation, including after recreation.
        handler.sendEmptyMessage(0x1);
        inputViews.pendingCode = null;
    }

    /**
     * Every caller in this class passes false for accountLost; the extra argument is always an
     * empty string.
     */
    private void requestVerifyCode(boolean accountLost) {
        LoginHelper.getInstance().bindPhone(accountLost, areaCode, phoneNumber, smsCode, "", new BindPhoneCallback(this));
    }

    @Override
    public void setupInput(View topBar) {
        CaptchaUtils.adjustForStatusBar(topBar, activity);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        // First creation reads the activity's result bundle. Recreation reads the same keys from
        // saved state, with no empty-string defaults for phone and area.
        if (savedInstanceState == null) {
            readArguments();
        } else {
            phoneNumber = savedInstanceState.getString("phoneNumber");
            areaCode = savedInstanceState.getString("areaCode");
            areaName = savedInstanceState.getString("areaName");
            isBaseLine = savedInstanceState.getBoolean("isBaseLine");
            isMdeviceChange = savedInstanceState.getBoolean("isMdeviceChangePhone");
            pageAction = savedInstanceState.getInt("page_action_vcode");
            inspectFlag = savedInstanceState.getBoolean("KEY_INSPECT_FLAG");
            fromSecondInspect = savedInstanceState.getBoolean("from_second_inspect");
            hiddenPhoneNum = savedInstanceState.getString("psdk_hidden_phoneNum");
        }
        // Order matters: initViews builds inputViews, which restoreState and delayFocus both use.
        initViews();
        restoreState(savedInstanceState);
        delayFocus();
        sendPageShowPingback();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back pingback is sent whether or not the confirm dialog is shown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PingbackSender2.sendPagePingback("psprt_back", getRpage());
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && isBackAllowed()) {
            // When detached, the key is still consumed, so nothing else handles it.
            if (!isAdded()) {
                return true;
            }
            // The key is consumed; whether to leave or stay is decided by the two button
            // listeners.
            ConfirmDialog.createConfirmDialog(activity,
                    activity.getString(R.string.psdk_get_verify_code_back_tip),
                    getString(R.string.psdk_no_wait),
                    new CancelClickListener(this),
                    getString(R.string.psdk_wait_again),
                    new ConfirmClickListener(this));
            return true;
        }
        // With canGoBack false, and for other keys, the base class decides.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onFinish() {
        // Once the countdown ends, the resend button gets its default label back and is enabled
        // again.
        if (!isAdded()) {
            return;
        }
        inputViews.resendButton.setText(R.string.psdk_bind_phone_number_get_verify_code);
        inputViews.resendButton.setEnabled(true);
    }

    /**
     * Writes the same keys that readArguments reads, so a recreated page resumes the same flow.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("phoneNumber", phoneNumber);
        outState.putString("areaCode", areaCode);
        outState.putString("areaName", areaName);
        outState.putBoolean("isBaseLine", isBaseLine);
        outState.putBoolean("isMdeviceChangePhone", isMdeviceChange);
        outState.putInt("page_action_vcode", pageAction);
        outState.putBoolean("KEY_INSPECT_FLAG", inspectFlag);
        outState.putBoolean("from_second_inspect", fromSecondInspect);
        outState.putString("psdk_hidden_phoneNum", hiddenPhoneNum);
    }

    /**
     * Unlike onVerifyFail, the typed digits stay; errorCode is given to the OK listener for when
     * the dialog is confirmed.
     */
    public void showErrorDialog(String message, final String errorCode) {
        inputViews.pendingCode = null;
        for (View v : inputViews.codeBoxes) {
            v.setEnabled(true);
            v.setSelected(true);
        }
        ConfirmDialog.showSimpleConfirmDialog(activity,
                message,
                activity.getString(R.string.psdk_btn_OK),
                new ClearInputClickListener(this, errorCode));
    }

    /**
     * Resets code entry after a failed check: boxes are re-enabled and selected, digits are
     * cleared, focus goes to the first box, and input stays locked for 650 ms until unlockRunnable
     * runs.
     */
    public void onVerifyFail(String message, String errorCode) {
        inputViews.pendingCode = null;
        for (View v : inputViews.codeBoxes) {
            v.setEnabled(true);
            v.setSelected(true);
        }
        ToastUtils.showToast(activity, message);
        // The error pingback sends errorCode with 1/1; a null code skips it.
        if (errorCode != null) {
            String[] params = {errorCode, "1/1"};
            PassportPingback.reportPsprtEvent(getRpage(), params);
        }
        // The index is reset before getCurrentInput, so focus lands on the first box.
        inputViews.currentIndex = 0;
        inputViews.getCurrentInput().requestFocus();
        for (TextView tv : inputViews.codeInputs) {
            tv.setText(null);
        }
        inputViews.inputLocked = true;
        inputViews.handler.postDelayed(inputViews.unlockRunnable, 650);
    }

    @Override
    public void onResendClick() {
        PingbackSender2.sendPagePingback("iv_resent", getRpage());
        resendCode();
    }

    public void setInputText(String inputText) {
        inputViews.fillCode(inputText);
    }

    @Override
    public void onDestroy() {
        // Removing the keyboard listener and pending countdown messages keeps them from firing
        // into the destroyed page.
        super.onDestroy();
        KeyboardUtils.removeKeyboardListener(activity, layoutListener);
        handler.removeMessages(0x1);
    }

    /**
     * Lets other code turn the back confirmation off or on.
     */
    public void setCanGoBack(boolean canGoBack) {
        this.canGoBack = canGoBack;
    }

    @Override
    public void onSubmitClick() {
        // smsCode concatenates every input's text in order, e.g. boxes 1, 2, 3, 4 give "1234";
        // empty boxes add nothing, so a partial code is submitted shorter.
        inputViews.pendingCode = null;
        PingbackSender2.sendPagePingback("iv_sent", getRpage());
        activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
        smsCode = "";
        for (EditText item : inputViews.codeInputs) {
            smsCode += item.getText().toString();
        }
        dispatchAction(pageAction);
    }

    /**
     * Only skips the finger guide; code submission goes through onSubmitClick.
     */
    @Override
    protected void onSubmit() {
        FingerLoginHelper.skipFingerGuide(activity);
    }
}
