/*
 * Drives the follow-up steps when a verification check reports that more is needed.
 * setVerifyParams stores the area code, phone, email and action code, then starts the verify
 * center with a ProfileLoadCallback. handleLoginStatus reads the state code from LoginSession and
 * then jumps to another page, starts a slide captcha, or sends an SMS or email code. Captcha
 * results come back through handleResult, which saves the returned token and resumes the matching
 * step. setVerifyParams must have run before the send and jump methods read the stored fields
 * through the getters.
 */
package account.phoneverify;

import app.keyboard.CaptchaUtils;
import passport.module.PassportApi2;
import passport.callback.LoginResultCallback;
import account.helper.LoginCallback;
import account.helper.LoginHelper;
import app.login.thirdparty.LoginErrorMapper;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import com.iqiyi.passportsdk.bean.AuthInfo2;
import com.iqiyi.passportsdk.login.LoginSession;
import org.velreren.android.video.ui.account.Strings;
import org.velreren.android.video.ui.account.base.BaseAccountActivity;

public class PhoneVerifyHelper {
    BaseAccountActivity loginView;
    private String areaCode;
    private String phoneNumber;
    private String token;
    String email;
    /**
     * Copied from setVerifyParams' actionType. verifyPhone acts only when it is 9, which is the
     * biz type PhoneVerifyFragment passes. Every jump Bundle carries it as page_action_vcode.
     */
    private int actionVcode;
    /**
     * Receives the result of the email-code request sent in fetchAccountInfo.
     */
    private LoginCallback loginCallback = new SmsTimeoutCallback(this);
    /**
     * Receives the result of the SMS-code request sent in continueVerify.
     */
    private LoginResultCallback verifyCallback = new SmsSendCallback(this);
    private Fragment fragment;

    public PhoneVerifyHelper(BaseAccountActivity activity, Fragment fragment) {
        loginView = activity;
        this.fragment = fragment;
    }

    /**
     * A null callback is ignored, so callers may pass null.
     */
    void runCallback(VerifyCallback callback) {
        if (callback != null) {
            callback.onVerified();
        }
    }

    /**
     * Uses a new PhoneAccountHelper and passes that instance, the same area code and phone, and
     * the caller's callback on to VerifyResultCallback.
     */
    private void requestVerifyCode(String areaCode, String phone, final VerifyCallback callback) {
        loginView.showLoginLoadingBar(null);
        final PhoneAccountHelper service = new PhoneAccountHelper();
        service.checkPhonePair(areaCode, phone, new VerifyResultCallback(this, service, areaCode, phone, callback));
    }

    /**
     * Argument order differs from CaptchaUtils.startSlideVerify, which takes activity, fragment,
     * type, token, then source.
     */
    private void startSlideVerify(BaseAccountActivity baseAccountActivity, int source, int type, Fragment fragment, String token) {
        CaptchaUtils.startSlideVerify(baseAccountActivity, fragment, type, token, source);
    }

    /**
     * Sends an email code with LoginHelper's verify key and user account; loginCallback receives
     * the result.
     */
    private void fetchAccountInfo(boolean showLoading) {
        if (showLoading) {
            loginView.showLoginLoadingBar(loginView.getString(Strings.psdk_loading_wait));
        }
        PassportApi2.sendEmailCode(LoginHelper.getInstance().getVerifyKey(), LoginHelper.getInstance().getUserAccount(), loginCallback);
    }

    // Picks the next step from the state code of the current login info
    void handleLoginStatus(VerifyCallback callback) {
        String token;
        // Any state code not listed leaves the switch with no action.
        switch (LoginSession.getInstance().getLoginInfo().getStateCode()) {
            // State 4 hides the loading bar and leaves for the phone page.
            case 4:
                loginView.dismissLoadingBar();
                jumpToPhonePage();
                break;
            // State 8 only runs the caller's callback; the loading bar is not dismissed here.
            case 8:
                runCallback(callback);
                break;
            // States 2, 3 and 9 start a slide captcha of type 101, 100 and 102 when a phone key
            // exists, and send the SMS code otherwise. State 2 reaches continueVerify by falling
            // through into the case 1 block.
            case 2:
                token = LoginHelper.getInstance().getPhoneKey();
                if (!TextUtils.isEmpty(token)) {
                    loginView.dismissLoadingBar();
                    startSlideVerify(loginView, LoginErrorMapper.mapLoginError(getActionVcode()), 101, fragment, token);
                    break;
                }
            // States 1, 6 and 7, and state 2 without a phone key, send the SMS code without
            // showing a loading bar.
            case 1:
            case 6:
            case 7:
                continueVerify(false);
                break;
            case 3:
                token = LoginHelper.getInstance().getPhoneKey();
                if (!TextUtils.isEmpty(token)) {
                    loginView.dismissLoadingBar();
                    startSlideVerify(loginView, LoginErrorMapper.mapLoginError(getActionVcode()), 100, fragment, token);
                    break;
                }
                continueVerify(false);
                break;
            // State 5 requests an email code instead of an SMS code, also without a loading bar.
            case 5:
                fetchAccountInfo(false);
                break;
            case 9:
                token = LoginHelper.getInstance().getPhoneKey();
                if (!TextUtils.isEmpty(token)) {
                    loginView.dismissLoadingBar();
                    startSlideVerify(loginView, LoginErrorMapper.mapLoginError(getActionVcode()), 102, fragment, token);
                    break;
                }
                continueVerify(false);
                break;
        }
    }

    /**
     * Sends the SMS code with the stored phone and area code plus LoginHelper's verify key and
     * user account; verifyCallback receives the result.
     */
    private void continueVerify(boolean showLoading) {
        if (showLoading) {
            loginView.showLoginLoadingBar(loginView.getString(Strings.psdk_loading_wait));
        }
        PassportApi2.sendSmsCode(getPhoneNumber(), LoginHelper.getInstance().getVerifyKey(),
                LoginHelper.getInstance().getUserAccount(), getAreaCode(), verifyCallback);
    }

    /**
     * Does nothing unless actionVcode is 9; with 9 it repeats the phone-pair check using the
     * stored area code and phone.
     */
    void verifyPhone(VerifyCallback callback) {
        if (actionVcode == 9) {
            requestVerifyCode(areaCode, phoneNumber, callback);
        }
    }

    /**
     * Opens page 6002 with KEY_INSPECT_FLAG true, the stored email and the action code.
     */
    final void jumpToInspectPage() {
        Bundle extra = new Bundle();
        extra.putBoolean("KEY_INSPECT_FLAG", true);
        extra.putString("email", getEmail());
        extra.putInt("page_action_vcode", getActionVcode());
        loginView.jumpToPageId(6002, true, false, extra);
    }

    /**
     * Clears the verified flag in LoginSession before it opens page 6004 with the stored phone,
     * area code and action code.
     */
    private void jumpToPhonePage() {
        Bundle extra = new Bundle();
        extra.putString("phoneNumber", getPhoneNumber());
        extra.putString("areaCode", getAreaCode());
        extra.putBoolean("KEY_INSPECT_FLAG", true);
        extra.putInt("page_action_vcode", getActionVcode());
        LoginSession.getInstance().setVerifiedFlag(false);
        loginView.jumpToPageId(6004, true, false, extra);
    }

    /**
     * Carries the same extras as the phone page but opens page 6003 and leaves the verified flag
     * alone.
     */
    final void jumpToEmailPage() {
        Bundle extra = new Bundle();
        extra.putString("phoneNumber", getPhoneNumber());
        extra.putString("areaCode", getAreaCode());
        extra.putBoolean("KEY_INSPECT_FLAG", true);
        extra.putInt("page_action_vcode", getActionVcode());
        loginView.jumpToPageId(6003, true, false, extra);
    }

    private void retryVerify() {
        fetchAccountInfo(true);
    }

    /**
     * Called from PhoneVerifyFragment.onViewCreated before any request; it nulls the verify key,
     * phone key, device info, pending account and session auth info.
     */
    public void clearLoginInfo() {
        LoginHelper.getInstance().setVerifyKey(null);
        LoginHelper.getInstance().setPhoneKey(null);
        LoginHelper.getInstance().updateDeviceInfo(null);
        LoginHelper.getInstance().setPendingAccount(null);
        LoginSession.getInstance().setAuthInfo((AuthInfo2) null);
    }

    /**
     * data must be non-null; a missing token extra stores null as LoginHelper's device info.
     */
    public void saveToken(Intent data) {
        String token = data.getStringExtra("token");
        LoginHelper.getInstance().updateDeviceInfo(token);
    }

    /**
     * The codes match the types handleLoginStatus passes to the slide captcha. 102 (state 9)
     * requests the email code with a loading bar, 101 (state 2) resends the SMS with one, and 100
     * (state 3) re-checks the phone pair. The token is saved first for every code, including ones
     * that match no case.
     */
    public void handleResult(Intent data, int resultCode, VerifyCallback callback) {
        saveToken(data);
        switch (resultCode) {
            case 102:
                retryVerify();
                break;
            case 101:
                continueVerify(true);
                break;
            case 100:
                verifyPhone(callback);
                break;
        }
    }

    /**
     * Overwrites all four stored fields before calling initVerifyCenter, so later getters return
     * this call's values.
     */
    public void setVerifyParams(String code, String phone, String email, int actionType, VerifyCallback callback) {
        areaCode = code;
        phoneNumber = phone;
        this.email = email;
        actionVcode = actionType;
        PassportApi2.initVerifyCenter(phone, code, new ProfileLoadCallback(this, callback));
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getEmail() {
        return email;
    }

    public int getActionVcode() {
        return actionVcode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getToken() {
        return token;
    }
}
