/*
 * Drives an email code check page. It reads flow settings from the activity's result data or saved
 * state, shows the masked address, and collects the code from SmsCodeInput boxes. A countdown
 * handler disables the resend button while it ticks and re-enables it on finish. Resend asks the
 * server for a new email code through EmailCodeCallback, and submit joins the boxes' text and
 * sends it to verifyCenter with a VerifyCodeCallback. The go helpers pass the inspect flag and a
 * page action to the next page, and sendVerifyRequest runs a phone pair check.
 */
package app.account.phoneverify;

import app.passport.settings.PingbackSender2;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.iqiyi.passportsdk.login.LoginSession;

import passport.module.PassportApi2;
import account.helper.LoginCallback;
import account.helper.LoginHelper;
import auth.util.EmailMasker;
import auth.util.PassportPingback;
import auth.util.ToastUtils;
import app.login.pages.BaseLoginPage;
import account.ui.dialog.ConfirmDialog;
import account.phoneverify.PhoneAccountHelper;
import app.keyboard.CaptchaUtils;
import lite.verify.CountdownHandler;
import lite.verify.SmsCodeInput;
import lite.verify.SmsVerifyView;
import org.velreren.android.video.ui.account.PageType;
import org.velreren.android.video.ui.account.AccountLayouts;
import org.velreren.android.video.ui.account.Strings;
import org.velreren.android.video.ui.account.base.DelegateActivity;

public class EmailVerifyPage extends BaseLoginPage implements CountdownHandler.CountdownListener, SmsVerifyView {
    String email;
    SmsCodeInput views;
    private String verifyCode;
    boolean inspectFlag;
    String phoneNumber;
    String areaCode;
    /**
     * pageAction selects the page name in getRpage and is forwarded unchanged by goModifyPassword.
     */
    int pageAction;
    boolean fromSecondInspect;
    String hiddenPhoneNum;
    /**
     * Message 1 is posted to it when a code is requested or the email text is set up. It reports
     * back through onTick and onFinish.
     */
    CountdownHandler handler = new CountdownHandler(this);
    /**
     * Created once with the page and reused for every resend request.
     */
    private LoginCallback verifyListener = new EmailCodeCallback(this);

    private void initViews() {
        this.views = new SmsCodeInput(this.rootView, this);
    }

    /**
     * Fills the sent-notice format string with the address as masked by EmailMasker;
     * setupEmailText renders the result as HTML.
     */
    private String getEmailSentText() {
        return String.format(getString(Strings.psdk_modify_pwd_emailsent_text2),
                EmailMasker.maskEmail(this.email));
    }

    /**
     * Nothing is read when result data is missing or not a Bundle. Fields then keep their
     * defaults: null strings, false flags and pageAction 0, which makes getRpage return
     * bn_input_verification.
     */
    private void readArguments() {
        Object data = this.activity.getResultData();
        if (data instanceof Bundle) {
            Bundle bundle = (Bundle) data;
            this.pageAction = bundle.getInt("page_action_vcode");
            this.email = bundle.getString("email");
            this.phoneNumber = bundle.getString("phoneNumber");
            this.areaCode = bundle.getString("areaCode");
            this.inspectFlag = bundle.getBoolean("KEY_INSPECT_FLAG");
            this.fromSecondInspect = bundle.getBoolean("from_second_inspect");
            this.hiddenPhoneNum = bundle.getString("psdk_hidden_phoneNum");
        }
    }

    private void requestEmailCode() {
        DelegateActivity delegateActivity = this.activity;
        delegateActivity.showLoginLoadingBar(delegateActivity.getString(Strings.psdk_loading_wait));
        // Handler message 1 is posted before the request is sent, not from its callback.
        this.handler.sendEmptyMessage(1);
        // The verify key and account come from the LoginHelper singleton, not from this page's
        // fields.
        PassportApi2.sendEmailCode(LoginHelper.getInstance().getVerifyKey(), LoginHelper.getInstance().getUserAccount(), this.verifyListener);
    }

    final void goBindPhone() {
        // Each go helper sets the inspect flag to true. Binding uses page action 2, changing phone
        // uses 7, and modifying the password forwards the current pageAction plus phone number and
        // area code.
        Bundle data = new Bundle();
        data.putInt("page_action_vcode", 2);
        data.putBoolean("KEY_INSPECT_FLAG", true);
        this.activity.setResultAndFinish(PageType.BIND_PHONE_NUMBER.ordinal(), data);
    }

    final void goChangePhone() {
        Bundle data = new Bundle();
        data.putBoolean("KEY_INSPECT_FLAG", true);
        data.putInt("page_action_vcode", 7);
        this.activity.replaceUIPage(PageType.CHANGE_PHONE.ordinal(), data);
    }

    final void goModifyPassword() {
        Bundle data = new Bundle();
        data.putBoolean("KEY_INSPECT_FLAG", true);
        data.putInt("page_action_vcode", this.pageAction);
        data.putString("phoneNumber", this.phoneNumber);
        data.putString("areaCode", this.areaCode);
        this.activity.notifyWithResult(PageType.MODIFY_PWD_APPLY.ordinal(), true, data);
    }

    private void showKeyboardDelayed() {
        // ClearInputRunnable runs 100 ms later on the current input's message queue.
        this.views.getCurrentInput().postDelayed(new ClearInputRunnable(this), 100);
    }

    private void submitCode() {
        VerifyCodeCallback callback = new VerifyCodeCallback(this);
        // verifyCode must already be filled by onSubmitClick when this runs.
        PassportApi2.verifyCenter(this.verifyCode, callback);
    }

    final void sendVerifyRequest(String phone, String phoneKey) {
        PhoneAccountHelper helper = new PhoneAccountHelper();
        // The same helper instance is passed to the callback along with the phone and key.
        helper.checkPhonePair(phone, phoneKey,
                new PhoneCheckCallback(this, helper, phone, phoneKey));
    }

    private void setupEmailText(Bundle state) {
        this.views.phoneText.setText(Html.fromHtml(getEmailSentText()));
        this.handler.sendEmptyMessage(1);
        // pendingCode is reset to null here, as in showDialog, showCodeError and onSubmitClick.
        this.views.pendingCode = null;
    }

    @Override
    protected int getLayoutRes() {
        return AccountLayouts.psdk_verify_email_code;
    }

    @Override
    public String getBlock() {
        return "PhoneVerifyEmailCodeUI";
    }

    @Override
    public String getRpage() {
        // Maps pageAction to a pingback page name. For example, 9 yields ol_verification_sms if
        // the session is verified, al_verification_sms with face auth, and otherwise
        // input_verification_phone. Any unlisted value, such as 2 or 7, yields
        // bn_input_verification.
        if (this.pageAction == 5) {
            return "resl_input_verification";
        }
        if (this.pageAction == 4) {
            return "sl_input_verification";
        }
        if (this.pageAction == 1) {
            return "input_verification";
        }
        if (this.pageAction == 3) {
            return "xsb_sryzm";
        }
        if (this.pageAction == 9) {
            if (LoginSession.getInstance().isVerified()) {
                return "ol_verification_sms";
            }
            if (LoginSession.getInstance().isFaceAuth()) {
                return "al_verification_sms";
            }
            return "input_verification_phone";
        } else if (this.pageAction == 8) {
            return "al_findpwd_input_verification";
        } else {
            return "bn_input_verification";
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void setupInput(View containerView) {
        CaptchaUtils.adjustForStatusBar(containerView, this.activity);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        this.rootView = rootView;
        // A null saved state means a fresh start, so values come from the activity's result data.
        // Otherwise the keys written in onSaveInstanceState are restored.
        if (savedInstanceState == null) {
            readArguments();
        } else {
            this.pageAction = savedInstanceState.getInt("page_action_vcode");
            this.email = savedInstanceState.getString("email");
            this.phoneNumber = savedInstanceState.getString("phoneNumber");
            this.areaCode = savedInstanceState.getString("areaCode");
            this.inspectFlag = savedInstanceState.getBoolean("KEY_INSPECT_FLAG");
            this.fromSecondInspect = savedInstanceState.getBoolean("from_second_inspect");
            this.hiddenPhoneNum = savedInstanceState.getString("psdk_hidden_phoneNum");
        }
        // Views must exist before setupEmailText and showKeyboardDelayed, which both read
        // this.views.
        initViews();
        setupEmailText(savedInstanceState);
        showKeyboardDelayed();
        sendPageShowPingback();
    }

    @Override
    public void onTick(int countdown) {
        // Ticks can arrive after the fragment is detached, so updates stop once it is no longer
        // added.
        if (!isAdded()) {
            return;
        }
        // Shows the remaining count, for example 42, in the retip string, and keeps the button
        // disabled until onFinish.
        this.views.resendButton.setText(
                this.activity.getString(Strings.psdk_modify_pwd_emailsent_retip, Integer.valueOf(countdown)));
        this.views.resendButton.setEnabled(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("phoneNumber", this.phoneNumber);
        outState.putString("areaCode", this.areaCode);
        outState.putString("email", this.email);
        outState.putBoolean("KEY_INSPECT_FLAG", this.inspectFlag);
        outState.putInt("page_action_vcode", this.pageAction);
        outState.putBoolean("from_second_inspect", this.fromSecondInspect);
        outState.putString("psdk_hidden_phoneNum", this.hiddenPhoneNum);
    }

    public void showDialog(String message, String errorCode) {
        this.views.pendingCode = null;
        // Every code box is enabled and selected again before the dialog appears. The OK button's
        // listener receives the error code.
        for (View view : this.views.codeBoxes) {
            view.setEnabled(true);
            view.setSelected(true);
        }
        Activity activity = this.activity;
        ConfirmDialog.showSimpleConfirmDialog(activity, message, activity.getString(Strings.psdk_btn_OK), new ResendClickListener(this, errorCode));
    }

    public void showCodeError(String message, String errorCode) {
        this.views.pendingCode = null;
        for (View view : this.views.codeBoxes) {
            view.setEnabled(true);
            view.setSelected(true);
        }
        ToastUtils.showToast(this.activity, message);
        // Only a non-null error code is reported, with a fixed second field.
        if (errorCode != null) {
            PassportPingback.reportPsprtEvent(getRpage(), new String[]{errorCode, "1/1"});
        }
        // Moves input back to the first box and clears every box, then locks input. unlockRunnable
        // is posted on the views' handler after 650 ms.
        this.views.currentIndex = 0;
        this.views.getCurrentInput().requestFocus();
        for (TextView input : this.views.codeInputs) {
            input.setText(null);
        }
        this.views.inputLocked = true;
        this.views.handler.postDelayed(this.views.unlockRunnable, 650);
    }

    @Override
    public void onResendClick() {
        PingbackSender2.sendPagePingback("iv_resent", getRpage());
        requestEmailCode();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending message 1 entries are dropped from the countdown handler when the page is
        // destroyed.
        this.handler.removeMessages(1);
    }

    @Override
    public void onFinish() {
        if (!isAdded()) {
            return;
        }
        this.views.resendButton.setText(Strings.psdk_bind_phone_number_get_verify_code);
        this.views.resendButton.setEnabled(true);
    }

    @Override
    public void onSubmitClick() {
        this.views.pendingCode = null;
        DelegateActivity delegateActivity = this.activity;
        delegateActivity.showLoginLoadingBar(delegateActivity.getString(Strings.psdk_loading_wait));
        // verifyCode restarts empty and gets each box's text appended in order; for example, boxes
        // holding 1, 2, 3 and 4 give "1234".
        this.verifyCode = "";
        for (EditText input : this.views.codeInputs) {
            this.verifyCode += input.getText().toString();
        }
        submitCode();
    }
}
