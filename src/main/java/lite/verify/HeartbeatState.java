/*
 * SMS code entry page. createContentView reads the arguments, builds the SmsCodeInput, shows the
 * formatted phone and starts the CountdownHandler. Resending goes through sendCode to
 * LoginManager, and JsCallback handles the result; when JsCallback starts slide verification with
 * request 1505, onActivityResult sends the code again with the returned token. Submitting joins
 * the boxes into code and then either navigates through LiteLoginDelegate or, for page actions 4
 * and 5, calls requestVoiceCode. onTick and onFinish update the resend button and return early
 * once the fragment is detached.
 */
package lite.verify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import account.dialog.LoadingDialog;
import account.helper.ActionCallback;
import app.keyboard.CaptchaUtils;
import app.passport.settings.PingbackSender2;
import app.passport.settings.StringUtils;
import app.ui.dialog.NightModeUtils;
import auth.util.ToastUtils;
import lite.login.LiteLoginDelegate;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import passport.R;
import passport.api2.PassportSdk;
import passport.login.LoginManager;

public class HeartbeatState extends BaseVerifyFragment implements SmsVerifyView, CountdownHandler.CountdownListener {

    View rootView = null;

    String areaCode = "";

    String phoneNumber;
    int pageAction;

    public String code;

    private String token;
    private LoadingDialog loadingDialog;

    /**
     * The handler is built with this fragment as its listener; message 1 starts or continues the
     * countdown, and message 2 stops it.
     */
    public CountdownHandler handler = new CountdownHandler(this);
    private ActionCallback callback = new JsCallback(this);
    SmsCodeInput codeInput;

    /**
     * Read from the arguments; when set, resendCode passes the code to
     * LiteLoginDelegate.handleResult instead of verifySmsCode2.
     */
    private boolean inspectFlag;

    private void initViews() {
        codeInput = new SmsCodeInput(rootView, this);
        rootView.findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));
        rootView.findViewById(R.id.iv_close).setOnClickListener(new CloseClickListener(this));
    }

    private String formatPhone() {
        return CaptchaUtils.formatPhoneNumber(areaCode, phoneNumber);
    }

    final String getPageTag() {
        // Page action 9 selects the first tag for pingbacks; every other value selects the second.
        return pageAction == 9 ? "ol_verification_sms" : "sl_input_verification";
    }

    private void readArguments() {

        Bundle args = getArguments();
        // Without arguments the fields keep their defaults: areaCode "", phoneNumber null and
        // pageAction 0.
        if (args != null) {

            phoneNumber = args.getString("phoneNumber", "");
            areaCode = args.getString("areaCode", "");
            pageAction = args.getInt("page_action_vcode");
            inspectFlag = args.getBoolean("KEY_INSPECT_FLAG");
        }
    }

    private void checkCode(String code, boolean thirdPart) {
        PassportSdk.sendRequest(code, new CheckCodeCallback(this, thirdPart));
    }


    public static void show(LiteAccountActivity activity, String tag, Bundle data) {
        HeartbeatState fragment = new HeartbeatState();
        fragment.setArguments(data);
        fragment.showIn(activity, tag);
    }

    //<editor-fold defaultstate="collapsed" description="初始化">
    private void restoreState(Bundle state) {
        // Saved state is consulted only when the arguments gave no phone number.
        if (TextUtils.isEmpty(phoneNumber) && state != null) {
            phoneNumber = state.getString("phoneNumber");
            areaCode = state.getString("areaCode");
        }
        codeInput.phoneText.setText(formatPhone());
        // Starts the countdown on every view creation, so the resend button begins disabled once
        // the first tick arrives.
        handler.sendEmptyMessage(1);
        codeInput.pendingCode = null;
    }

    private void sendCode(boolean thirdPart) {
        showLoading();

        PingbackSender2.sendLoginPagePingback("iv_resent", getPageTag());
        // The countdown starts before the request; JsCallback sends message 2 on an error or a
        // network failure to stop it.
        handler.sendEmptyMessage(1);
        if (thirdPart) {
            // With thirdPart set, the request carries the slide-verification token stored in
            // onActivityResult.
            LoginManager.getInstance().sendSmsCodeWithToken(getBizType(), phoneNumber, areaCode, token, callback);
        } else {
            LoginManager.getInstance().sendSmsCode(getBizType(), phoneNumber, areaCode, callback);
        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" description="事件处理">

    @Override
    protected int getPageAction() {
        return pageAction;
    }

    @Override
    protected void onBackPressed() {
        PingbackSender2.sendLoginPagePingback("psprt_back", getPageTag());
        // While the keyboard is showing, back only calls applyWindowStyle and stops there, without
        // navigating.
        if (activity.isKeyboardShowing()) {
            CaptchaUtils.applyWindowStyle(activity);
            return;
        }
        // When logged in, the host closes; otherwise the login page is shown through
        // LiteLoginRouter.
        if (PassportSdk.isLoggedIn()) {
            finishActivity();
        } else {
            LiteLoginRouter.show(activity);
        }
    }

    public void requestVoiceCode() {
        // Used for page actions 4 and 5, with the code assembled in `onSubmitClick`.
        LoginManager.getInstance().sendSmsCodeWithExtra(getBizType(), areaCode, phoneNumber, code, new VoiceCallback(this));
    }

    public void resendCode() {
        // Submits the assembled code with a VerifyCallback, either through LiteLoginDelegate or
        // through LoginManager, depending on inspectFlag.
        VerifyCallback verifyCallback = new VerifyCallback(this);

        if (inspectFlag) {
            LiteLoginDelegate.getInstance().handleResult(code, verifyCallback);
        } else {
            LoginManager.getInstance().verifySmsCode2(areaCode, code, phoneNumber, getBizType(), verifyCallback);
        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" description="view">
    protected void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" description="fragment and activity">
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1505 is the request code that JsCallback passes to startSlideVerify; when data is null,
        // the token is null.
        if (requestCode == 1505 && resultCode == Activity.RESULT_OK) {
            token = (data != null) ? data.getStringExtra("token") : null;
            sendCode(true);
        }
    }


    public void setupInput(View input) {
        CaptchaUtils.adjustForStatusBar(input, activity);
    }


    protected void showLoading() {
        String msg = activity.getString(R.string.psdk_loading_wait);
        // The dialog is created once and reused; later calls only refresh the loading text and
        // show it again.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
            if (loadingDialog.getWindow() != null) {
                loadingDialog.getWindow().setGravity(Gravity.CENTER);
            }

            loadingDialog.setMessage(msg);
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
        }

        if (!StringUtils.isEmpty(msg)) {
            loadingDialog.setLoadingText(msg);
        }

        loadingDialog.show();
    }

    @Override
    public void onTick(int sec) {
        // Late ticks return here when `isAdded()` is false, before touching any views.
        if (!isAdded()) {
            return;
        }
        codeInput.resendButton.setText(activity.getString(R.string.psdk_bind_phone_number_remain_counter, sec));
        codeInput.resendButton.setEnabled(false);
    }

    //</editor-fold>

    public void onVerifyFailed(String msg, String code) {
        // After a failed verification this clears the pending code, then re-enables and selects
        // each box, shows the message, moves back to the first box and empties all of them.
        codeInput.pendingCode = null;
        for (View v : codeInput.codeBoxes) {
            v.setEnabled(true);
            v.setSelected(true);
        }

        ToastUtils.showToast(activity, msg);
        codeInput.currentIndex = 0;
        codeInput.getCurrentInput().requestFocus();
        for (TextView t : codeInput.codeInputs) {
            t.setText(null);
        }
        // Input is locked, and codeInput.unlockRunnable is posted on codeInput.handler 850 ms
        // later; while locked, delete in CodeKeyListener posts message 0 instead of clearing a
        // box.
        codeInput.inputLocked = true;
        codeInput.handler.postDelayed(codeInput.unlockRunnable, 850);
    }

    @Override
    public void onResendClick() {
        sendCode(false);
    }

    public void setCode(String code) {
        codeInput.fillCode(code);
    }

    @Override
    public View createContentView(Bundle savedInstanceState) {
        // Inflated without a parent; onCreateView returns it for the container to attach.
        rootView = View.inflate(activity, R.layout.psdk_lite_verify_sms, null);

        // The order matters: initViews needs rootView, and restoreState needs codeInput from
        // initViews and the phone fields from readArguments.
        readArguments();
        initViews();
        restoreState(savedInstanceState);

        NightModeUtils.applyNightMode(activity);

        PingbackSender2.sendLoginActPingback(getPageTag());
        return wrapView(rootView);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes pending ticks when the views are torn down; the isAdded checks in onTick and
        // onFinish cover any callback that still arrives.
        handler.removeMessages(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        CaptchaUtils.adjustForStatusBar(codeInput.getCurrentInput(), activity);
    }

    @Override
    public void onFinish() {
        if (!isAdded()) {
            return;
        }
        codeInput.resendButton.setText(R.string.psdk_bind_phone_number_get_verify_code);
        codeInput.resendButton.setEnabled(true);
    }



    @Override
    public void onSubmitClick() {
        PingbackSender2.sendLoginPagePingback("iv_sent", getPageTag());

        codeInput.pendingCode = null;
        showLoading();

        // Joins the boxes in list order; boxes holding 1, 2, 3 and 4 give "1234".
        code = "";
        for (EditText editText : codeInput.codeInputs) {
            code += editText.getText().toString();
        }
        if (pageAction != 4 && pageAction != 5) {
            LiteLoginDelegate.getInstance().navigateTo(activity, pageAction, this);
        } else {
            requestVoiceCode();
        }
    }
}
