/*
 * Dialog that asks for an SMS code, passes it on and drives the resend countdown. A caller either
 * uses showVerifyDialog(), which records type and phone and requests the first code before
 * MdeviceSmsCallback shows the dialog, or shows it directly, so that onCreateDialog() reads the
 * arguments and requests the code itself. A finished input goes to submitCode(), which calls a
 * primary-device API for some types and then informs any CodeListener. CountdownHandler calls
 * onTick() and onFinish(), which update the resend view.
 */
package app.account.security;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import passport.http.HttpCallback;
import auth.util.LogBuffer;
import app.keyboard.CaptchaUtils;
import lite.verify.CountdownHandler;
import passport.api2.UserInfoHelper;
import app.passport.settings.PingbackSender2;
import app.passport.settings.StringUtils;
import app.passport.theme.Styles;
import app.passport.sdk.res.IdRes;
import app.passport.sdk.res.LayoutRes;
import app.passport.sdk.res.StringRes;
import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.base.BaseAccountActivity;
import psdk.otherlogin.PTV;
import psdk.otherlogin.PVCE;

public class VerifyCodeDialog extends DialogFragment implements CountdownHandler.CountdownListener {
    interface CodeListener {
        void onSuccess();
        void onCodeEntered(String code);
    }

    CodeListener listener;
    private String phone;
    /**
     * Set by showVerifyDialog() so onCreateDialog() knows a code was already requested.
     */
    private boolean codeRequested = false;
    private PTV resendView;
    PVCE codeInput;
    CountdownHandler handler = new CountdownHandler(this);
    /**
     * 24 and 25 submit through setMdevice, and 52 through unbindMdevice; 52 also sends a pingback
     * when the dialog is built.
     */
    int smsType;
    BaseAccountActivity activity;
    private HttpCallback<JSONObject> smsCallback = new SmsCodeCallback(this);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(activity, Styles.psdk_Theme_dialog);
        View rootView = View.inflate(activity, LayoutRes.psdk_verify_code_dialog, null);
        dialog.setContentView(rootView);
        Bundle arguments = getArguments();
        // Arguments overwrite the phone and type set by showVerifyDialog(); OnlineDetailFragment
        // sets both to the same values.
        if (arguments != null) {
            phone = arguments.getString("phone");
            smsType = arguments.getInt("type");
        }
        if (smsType == 52)
            PingbackSender2.sendActPingback("devmng-maincls-verpop");
        if (null != dialog.getWindow()) {
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            // The width is fixed at 270dp and the dialog is centred.
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = StringUtils.dp2px(270F);
            layoutParams.gravity = Gravity.CENTER;
        }
        initViews(rootView);
        // A dialog opened through showVerifyDialog() already has a code on the way, so only
        // message 1 goes to the handler here.
        if (codeRequested)
            handler.sendEmptyMessage(1);
        else sendInitialCode();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    final void sendInitialCode() {
        // flag false marks a request from inside the dialog: the resend view is disabled first,
        // and MdeviceSmsCallback messages the handler instead of showing the dialog.
        sendSmsCode(activity, this, null, false);
    }

    void submitCode(String s) {
        // Example: type 28, used for device logout, matches neither branch, so no request is sent
        // here and the code reaches only the listener, which runs the kick.
        if(smsType == 24 || smsType == 25) {
            MdeviceApiNew.setMdevice(smsType, UserInfoHelper.getAreaCode(), s, phone, smsCallback);
            LogBuffer.logInfo("VerifyCodeDialog", "request setMdevice");
        } else
        if(smsType == 52) {
            MdeviceApiNew.unbindMdevice(smsType, UserInfoHelper.getAreaCode(), s, phone, smsCallback);
            LogBuffer.logInfo("VerifyCodeDialog", "request unbindMdevice");
        }
        if(listener != null)
            listener.onCodeEntered(s);
    }

    private void sendSmsCode(BaseAccountActivity activity, Fragment fragment, String token, boolean flag)
    {
        // resendView exists only after initViews(), so it is touched only for requests made from
        // inside the dialog.
        if(!flag)
            resendView.setEnabled(false);
        activity.showLoginLoadingBar(activity.getString(StringRes.psdk_loading_wait));
        MdeviceApiNew.getSmsCode(smsType, phone, UserInfoHelper.getAreaCode(), token, new MdeviceSmsCallback(this, activity, flag, fragment));
    }

    private void initViews(View rootView)
    {
        codeInput = (PVCE)rootView.findViewById(IdRes.et_verify_code);
        resendView = (PTV)rootView.findViewById(IdRes.tv_resend);
        TextView tvCancel = (TextView)rootView.findViewById(IdRes.tv_cancel);
        TextView tvPhone = (TextView)rootView.findViewById(IdRes.tv_phone);
        // The phone is masked with the given filler before it is put into the sent-to text.
        String mophone = CaptchaUtils.formatMaskedPhone(null, phone, " **** ");
        tvPhone.setText(getString(StringRes.psdk_sms_sended, mophone));
        codeInput.setInputFinishListener(new CodeInputListener(this));
        tvCancel.setOnClickListener(new CancelClick(this));
        resendView.setOnClickListener(new ResendClick(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String token;

        // Result of a slide check started with 9595. The token, or null when
        // there is no data, goes into a fresh request from the dialog.
        if (requestCode == 9595 && resultCode == Activity.RESULT_OK) {
            token = data != null ? data.getStringExtra("token") : null;
            sendSmsCode(activity, this, token, false);
        }
    }

    public void showVerifyDialog(int smsType, String phone, BaseAccountActivity activity, Fragment fragment, String token)
    {
        // Runs before the dialog is shown; the fragment passed in gets the slide check result
        // under 9494 if one is needed.
        codeRequested = true;
        this.smsType = smsType;
        this.phone = phone;
        sendSmsCode(activity, fragment, token, true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onCreateDialog() uses this field, so the host must be a BaseAccountActivity or the cast
        // throws.
        activity = (BaseAccountActivity) context;
    }

    public void setListener(CodeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTick(int i) {
        // Ticks are ignored unless isAdded() holds. i is shown as the remaining count on the disabled
        // resend view.
        if (!isAdded())
            return;
        resendView.setTextcolorLevel(3);
        resendView.setEnabled(false);
        resendView.setText(getString(StringRes.psdk_resend_count, Integer.valueOf(i)));
    }

    @Override
    public void onFinish() {
        if (!isAdded()) {
            return;
        } else {
            // When the countdown ends, the resend view is enabled again with its resend text, so
            // ResendClick can ask for a new code.
            resendView.setTextcolorLevel(4);
            resendView.setEnabled(true);
            resendView.setText(getString(StringRes.psdk_modify_pwd_emailsent_resend));
            return;
        }
    }
}
