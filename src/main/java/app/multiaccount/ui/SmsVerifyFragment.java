/*
 * Dialog that requests an SMS code for a phone number, reads the code the user types, and logs in
 * with it before switching account. initSms fills in the type, phone and token and sends the first
 * request before the dialog exists; VerifyCallback shows this fragment once that request succeeds.
 * A finished code entry leads through loginWithSms and SmsLoginCallback to submitLogin, whose
 * SwitchAccountCallback reports the outcome. The CountdownHandler drives onTick and onFinish,
 * which lock and unlock the resend button.
 */
package app.multiaccount.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.passport.core.account.AccountService;
import app.passport.core.account.AccountServiceImpl;
import lite.verify.CountdownHandler;
import app.keyboard.CaptchaUtils;
import app.keyboard.KeyboardUtils;
import passport.login.LoginManager;

import com.iqiyi.passportsdk.login.LoginSession;

import org.velreren.android.video.ui.account.base.BaseAccountActivity;
import org.velreren.android.video.ui.account.Ids;
import org.velreren.android.video.ui.account.Layouts;
import org.velreren.android.video.ui.account.Strings;

import psdk.otherlogin.PDV;
import psdk.otherlogin.PTV;
import psdk.otherlogin.PVCE;

public class SmsVerifyFragment extends DialogFragment implements CountdownHandler.CountdownListener {
    BaseAccountActivity activity;
    private View rootView;
    /**
     * True once initSms has already sent the first request, so onCreateView does not send another.
     */
    private boolean hasToken = false;
    /**
     * Request type sent with each SMS request; submitCode only logs in when it is 30.
     */
    int type;
    private String phone;
    private String token;
    PVCE codeInput;
    // Message 1 is sent after a code went out, message 2 after sending failed
    CountdownHandler handler = new CountdownHandler(this);
    private PTV resendButton;

    /**
     * Closes the dialog and also finishes the hosting activity, so every path through here ends
     * the screen.
     */
    final void dismissDialog() {
        dismiss();
        activity.finish();
    }

    private void setupWindow() {
        Dialog dialog = getDialog();
        // Styling is skipped if the dialog has no window, but outside touches and back handling
        // are set either way.
        if (dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.dimAmount = 0.3f;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            attrs.gravity = Gravity.CENTER;
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogBackKeyListener(this));
    }

    final void sendSms() {
        this.requestSms(activity, this, null, false);
    }

    /**
     * Starts the account switch with the token returned by SMS login; the result comes back to
     * SwitchAccountCallback.
     */
    void submitLogin(AccountService loginService, String smsToken) {
        loginService.switchAccount(smsToken, new SwitchAccountCallback(this));
    }

    private void requestSms(BaseAccountActivity activity, Fragment fragment, String smsToken, boolean isInit) {
        // The first request comes from initSms before any view exists, so the resend button is
        // only touched for later requests.
        if (!isInit) {
            resendButton.setEnabled(false);
        }
        activity.showLoginLoadingBar(activity.getString(Strings.psdk_loading_wait));
        // isInit and the fragment travel with the callback, which uses them to decide whether to
        // show this dialog and which request code a slide verification gets.
        LoginManager.getInstance().sendSmsCodeWithExtra(type, phone, token, smsToken, new VerifyCallback(this, activity, isInit, fragment));
    }

    private void loginWithSms(String token, String phone, String smsToken) {
        AccountService loginService = new AccountServiceImpl();
        // Uses the token of the account kept in LoginSession, so an account must have been chosen
        // there first.
        loginService.verifySmsLogin(LoginSession.getInstance().getDeviceCallback().token, smsToken, token, phone, new SmsLoginCallback(this, loginService));
    }

    private void bindViews(View rootView) {
        codeInput = rootView.findViewById(Ids.et_verify_code);
        resendButton = rootView.findViewById(Ids.tv_resend);
        PDV closeView = rootView.findViewById(Ids.psdk_iv_cancel);
        TextView phoneView = rootView.findViewById(Ids.tv_phone);
        String maskedPhone = CaptchaUtils.formatMaskedPhone(null, phone, " **** ");
        phoneView.setText(getString(Strings.psdk_sms_sended, maskedPhone));
        codeInput.setInputFinishListener(new CodeInputListener(this));
        resendButton.setOnClickListener(new ResendClickListener(this));
        closeView.setOnClickListener(new CloseClickListener(this));
        KeyboardUtils.showKeyboard(codeInput);
    }

    void submitCode(String smsToken) {
        if (type == 30) {
            loginWithSms(token, phone, smsToken);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(Layouts.psdk_layout_multi_account_dialog, container);
        setupWindow();
        bindViews(rootView);
        // After initSms the request has already succeeded, so the handler gets the code-sent
        // message; otherwise a fresh request is made.
        if (hasToken) {
            handler.sendEmptyMessage(1);
        } else {
            sendSms();
        }
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 30008 is the request code of the verification started by a resend
        if (requestCode == 30008 && resultCode == Activity.RESULT_OK) {
            String smsToken = data != null ? data.getStringExtra("token") : null;
            // The token from the verification result goes into a repeat of the request, handled as
            // a resend.
            this.requestSms(activity, this, smsToken, false);
        }
    }

    public void initSms(int kind, String verifyPhone, String verifyToken, BaseAccountActivity activity, String token2) {
        hasToken = true;
        type = kind;
        phone = verifyPhone;
        token = verifyToken;
        this.requestSms(activity, null, token2, true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (BaseAccountActivity) context;
    }

    @Override
    public void onTick(int i) {
        if (!isAdded()) {
            return;
        }
        // While counting, the button stays disabled and shows the count; onFinish re-enables it
        // with the resend text.
        resendButton.setTextcolorLevel(3);
        resendButton.setEnabled(false);
        resendButton.setText(getString(Strings.psdk_resend_count, i));
    }

    @Override
    public void onFinish() {
        if (!isAdded()) {
            return;
        }
        resendButton.setTextcolorLevel(4);
        resendButton.setEnabled(true);
        resendButton.setText(getString(Strings.psdk_modify_pwd_emailsent_resend));
    }
}
