/*
 * Drives the phone-verification and account-binding steps of login: it picks carrier protocol
 * text, runs the carrier one-key phone check, and sends verification, registration and bind
 * requests through LoginHelper. Most state it reads lives in the shared LoginSession and
 * LoginHelper singletons rather than in fields, so results depend on what earlier steps stored
 * there. Each request gets a small callback object holding this helper and often the activity.
 * BindVerifyCallback, for one, checks isActivityAlive before touching the screen.
 * dispatchLoginByType picks one of four request paths from the session's scene and bind type.
 */
package account.phoneverify;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import account.helper.LoginHelper;
import account.ui.dialog.ConfirmDialog;
import app.keyboard.CaptchaUtils;
import app.login.prefetch.MobileLoginHelper;
import app.login.thirdparty.LoginErrorMapper;
import app.passport.settings.StringUtils;
import auth.util.PassportPreferences;
import com.iqiyi.passportsdk.bean.AuthInfo2;
import com.iqiyi.passportsdk.bean.AccountInfo;
import com.iqiyi.passportsdk.login.LoginSession;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.AnimatableBaseActivity;
import org.velreren.android.video.ui.account.base.BaseAccountActivity;
import org.velreren.android.video.ui.account.passport.PassportHelper;
import passport.api2.PassportSdk;
import passport.http.HttpCallback;
import passport.module.PassportApi2;
import passport.settings.ConfigHolder;

public class PhoneAccountHelper {
    /**
     * The configured default color is used unless the SDK cache holds a non-empty color, which
     * then wins. Color.parseColor throws IllegalArgumentException if the chosen string is not a
     * valid color such as "#RRGGBB".
     */
    public static void applyProtocolColor(TextView view, String protoKey) {
        String mColor = ConfigHolder.getInstance().getConfig().defaultColor;
        if (!TextUtils.isEmpty(PassportSdk.getCacheApi().getColor())) {
            mColor = PassportSdk.getCacheApi().getColor();
        }
        StringUtils.setColoredText(view, protoKey, Color.parseColor(mColor));
    }

    final String emptyString() {
        return "";
    }

    /**
     * Null-tolerant delivery: a success value goes to onResult, and callbackPair below sends a
     * code and message to onFailure. A null callback drops the result silently.
     */
    final void callbackSingle(String msg, VerifyValueCallback callback) {
        if (callback != null) {
            callback.onResult(msg);
        }
    }

    final void callbackPair(String code, String msg, VerifyValueCallback callback) {
        if (callback != null) {
            callback.onFailure(code, msg);
        }
    }

    public void checkPhonePair(String account, String phone, VerifyValueCallback callback) {
        // The work runs later through the SDK config's post. The runnable is given phone before
        // account, the reverse of this method's parameter order.
        PassportSdk.getConfig().post(new DelayedSendWithArgsRunnable(this, phone, account, callback));
    }

    public void fetchAuthInfo(AnimatableBaseActivity activity, String verifyKey, int authType, HttpCallback<AuthInfo2> callback) {
        activity.showLoginLoadingBar(null);
        // The auth type is mapped through LoginErrorMapper before it reaches the environment
        // check.
        PassportApi2.checkEnvironment(verifyKey, LoginErrorMapper.mapLoginError(authType), callback);
    }

    /**
     * 展示账号选择弹窗
     */
    private void showAccountChoice(BaseAccountActivity activity, String account, String phone, String code, String verifyKey) {
        activity.dismissLoadingBar();
        activity.finishShowingDialog();
        AccountInfo info = LoginSession.getInstance().getAccountInfo();
        String str = info.maskedPhone;
        // Only allowChoice equal to 1 enables the switch option, which is passed to the dialog
        // together with its button text and RetryClickListener.
        boolean canChange = info.allowChoice == 1;
        String phone1 = LoginSession.getInstance().getAccountInfo().phone;
        String privacyText = String.format(activity.getString(R.string.psdk_verification_phone_choice_text), new Object[]{phone1});
        String btnThis = String.format(activity.getString(R.string.psdk_verification_phone_choice_btn2), new Object[]{phone1});
        String btnBind = String.format(activity.getString(R.string.psdk_verification_phone_choice_btn1), new Object[]{str, phone1});
        String btnSwitch = activity.getString(R.string.psdk_verification_phone_choice_btn3);
        // Each button gets its own listener capturing the same four values. The first button leads
        // to verifyAccount through ChoiceClickListener.
        ConfirmDialog.showVerificationDialog(activity, privacyText,
                btnThis,
                new ChoiceClickListener(this, activity, account, phone, code, verifyKey),
                btnBind,
                new BindClickListener(this, activity, account, phone, code, verifyKey),
                canChange,
                btnSwitch,
                new RetryClickListener(this, activity, account, phone, code, verifyKey),
                isSpecialCarrier(), activity.getString(R.string.psdk_btn_cancel),
                new CancelClickListener(this, activity));
    }

    /**
     * 设置运营商对应的协议文案
     */
    public void setProtocolText(BaseAccountActivity baseAccountActivity, TextView textView) {
        String protocolText = null;
        int type = LoginSession.getInstance().getAuthType();
        // Auth types 1, 2 and 3 each select their own protocol string. Any other type leaves
        // protocolText null, so the text view is left untouched.
        switch (type) {
            case 1:
                protocolText = baseAccountActivity.getString(R.string.psdk_protocol_witi_cmcc);
                break;
            case 2:
                protocolText = baseAccountActivity.getString(R.string.psdk_protocol_witi_cucc);
                break;
            case 3:
                protocolText = baseAccountActivity.getString(R.string.psdk_protocol_witi_ctcc);
                break;
        }
        if (!TextUtils.isEmpty(protocolText)) {
            applyProtocolColor(textView, protocolText);
        }
    }

    /** 清除缓存的校验数据 */
    public void clearCallbacks() {
        // Resets the verify key, phone key, device info, pending account and session auth info, so
        // a later flow starts without the values this one stored.
        LoginHelper.getInstance().setVerifyKey(null);
        LoginHelper.getInstance().setPhoneKey(null);
        LoginHelper.getInstance().updateDeviceInfo(null);
        LoginHelper.getInstance().setPendingAccount(null);
        LoginSession.getInstance().setAuthInfo((AuthInfo2) null);
    }

    /** 校验手机号 */
    public void checkPhone(String phone, VerifyValueCallback callback) {
        PassportSdk.getConfig().post(new DelayedSendRunnable(this, phone, callback));
    }

    /**
     * 拉起运营商手机号授权
     */
    public void fetchCarrierPhone(BaseAccountActivity baseAccountActivity, int authType, VerifyValueCallback callback) {
        // The request uses the auth type and token stored in the session. The authType argument is
        // only handed on to the result callback.
        int lpType = LoginSession.getInstance().getAuthType();
        String verifyToken = LoginSession.getInstance().getAuthToken();
        // A setting chooses between two paths. The local mobile-login helper gets the application
        // context, while the host's loginByMobile action gets the activity. Each path wraps the
        // callback in its own result adapter.
        if (PassportSdk.getSettings().getActions().useLocalMobileLogin()) {
            new MobileLoginHelper().authorizeMobile(baseAccountActivity.getApplicationContext(), lpType,
                    verifyToken, 1, null, new TextResultCallback(this, authType, callback));
        } else {
            PassportSdk.getSettings().getActions().loginByMobile(baseAccountActivity, lpType, verifyToken, 1, null,
                    new CodeResultCallback(this, authType, callback));
        }
    }

    /** 检查当前运营商是否开启一键校验 */
    public void checkNetworkThenRun(BaseAccountActivity activity, VerifyValueCallback callback) {
        if (!PassportHelper.isOneKeyLoginAvailable((Context) activity)) {
            // Every refusal here reports through callbackPair with an empty code and message.
            // VerifyResultCallback treats an empty code as a network failure and shows the retry
            // toast.
            callbackPair("", "", callback);
            return;
        }
        int type = LoginSession.getInstance().getAuthType();
        if (type == 1 && !PassportPreferences.isOpenCmccMobileVerify()) {
            callbackPair("", "", callback);
        } else if (type == 2 && !PassportPreferences.isOpenCuccMobileVerify()) {
            callbackPair("", "", callback);
        } else if (type != 3 || PassportPreferences.isOpenCtccMobileVerify()) {
            PassportHelper.quickGetPhone(activity, new ValidateCallback(this, callback));
        } else {
            callbackPair("", "", callback);
        }
    }

    /**
     * Both entry points share dispatchLoginByType: loginByType sends an empty account and phone,
     * and dispatchLogin sends an empty verify key.
     */
    public void loginByType(BaseAccountActivity activity, String verifyKey) {
        dispatchLoginByType(activity, "", "", verifyKey);
    }

    public void dispatchLogin(BaseAccountActivity activity, String account, String phone) {
        dispatchLoginByType(activity, account, phone, "");
    }

    private void dispatchLoginByType(BaseAccountActivity activity, String account, String phone, String verifyKey) {
        AccountInfo info = LoginSession.getInstance().getAccountInfo();
        // The helper's stored verify key travels on as the last argument, named loginType or
        // areaCode in the request methods.
        String loginType = LoginHelper.getInstance().getVerifyKey();
        // Scene 0 with bind 1 binds a new phone, scene 0 with bind 0 registers, scene 1 with bind
        // 0 lets the user choose, and scene 1 with bind 1 logs in by binding. Any other pair does
        // nothing, leaving any loading bar as it was.
        if (info.scene == 0 && info.bindType == 1) {
            loginWithPhoneFlag(activity, true, account, phone, verifyKey, loginType);
        } else if (info.scene == 0 && info.bindType == 0) {
            registerAccount(activity, account, phone, verifyKey, loginType);
        } else if (info.scene == 1 && info.bindType == 0) {
            showAccountChoice(activity, account, phone, verifyKey, loginType);
        } else if (info.scene == 1 && info.bindType == 1) {
            loginWithPhone(activity, account, phone, verifyKey, loginType);
        }
    }

    final void bindAccount(BaseAccountActivity activity, String phone, String account, String phoneAlt, String areaCode) {
        activity.showLoginLoadingBar(null);
        // The masked phone is read when the request starts and handed to BindRequestCallback.
        String profilePhone = LoginSession.getInstance().getAccountInfo().maskedPhone;
        LoginHelper.getInstance().thirdpartyReg(phone, account, phoneAlt, areaCode,
                new BindRequestCallback(this, activity, profilePhone));
    }

    final void verifyAccount(BaseAccountActivity activity, String account, String phone, String code, String verifyKey) {
        activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
        LoginHelper.getInstance().verifyAccount(account, phone, code, verifyKey, new LoginRequestCallback(this, activity));
    }

    private void registerAccount(BaseAccountActivity activity, String account, String phone, String verifyKey, String loginType) {
        activity.showLoginLoadingBar(null);
        LoginHelper.getInstance().thirdpartyReg(account, phone, verifyKey, loginType, new RegisterCallback(this, activity));
    }

    final void loginWithPhone(BaseAccountActivity activity, String phone, String account, String phoneAlt, String areaCode) {
        activity.showLoginLoadingBar(null);
        // BindVerifyCallback handles the result and closes the activity on success.
        LoginHelper.getInstance().bindLogin(phone, account, phoneAlt, areaCode, new BindVerifyCallback(this, activity));
    }

    private void loginWithPhoneFlag(BaseAccountActivity activity, boolean flag, String phone, String account, String phoneAlt, String areaCode) {
        activity.showLoginLoadingBar(null);
        LoginHelper.getInstance().bindPhoneNew(flag, phone, account, phoneAlt, areaCode, "",
                new BindCallback(this, activity));
    }

    void fetchPage(String verifyToken, int authType, VerifyValueCallback callback) {
        LoginHelper.getInstance().checkEnvRefreshToken(verifyToken, authType,
                new BindStepCallback(this, callback));
    }

    /** 发送请求 */
    void sendPageRequest(String code, String phone, String account, VerifyValueCallback callback) {
        String verifyKey = LoginHelper.getInstance().getVerifyKey();
        // The verify key comes from LoginHelper, not from a parameter, and is sent as an empty
        // string when StringUtils reports it empty.
        if (StringUtils.isEmpty(verifyKey)) {
            verifyKey = "";
        }
        LoginHelper.getInstance().verifyUserPhone2(verifyKey, code, account, phone,
                new ResultStepCallback(this, callback));
    }

    /** 根据登录状态跳转对应页面，否则直接finish */
    void jumpAfterLogin(BaseAccountActivity activity) {
        CaptchaUtils.applyWindowStyle(activity);
        boolean loginFlag;
        int loginPageId;
        // State code 2 is checked first, so it wins over a pending status of -2. Page 6006 opens
        // with both flags false, page 6007 with both true.
        if (LoginSession.getInstance().getLoginStateCode() == 2) {
            loginPageId = 6006;
            loginFlag = false;
        } else if (LoginSession.getInstance().getPendingStatus() == -2) {
            loginPageId = 6007;
            loginFlag = true;
        } else {
            // With neither state the activity simply closes and no page opens.
            activity.finish();
            return;
        }
        activity.jumpToPageId(loginPageId, loginFlag, loginFlag, null);
    }

    /** The page that pingbacks of this flow name: the page source the session holds. */
    String getRpage() {
        return LoginSession.getInstance().getPageSource();
    }

    boolean isActivityAlive(Activity activity) {
        // False for a null or finishing activity. BindVerifyCallback uses this to skip UI work on
        // a closing screen.
        return activity != null && !activity.isFinishing();
    }

    private boolean isSpecialCarrier() {
        String from = LoginSession.getInstance().getLoginFrom();
        // Only the two source values 208 and 218 count. A null source gives false because the
        // constants sit on the left of equals.
        return "208".equals(from) || "218".equals(from);
    }
}
