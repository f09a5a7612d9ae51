/*
 * Static entry points drive fingerprint login on top of the SDK's fingerprint helper, the key
 * store and LoginHelper SMS requests. Most public methods show a loading bar and hand a UAF
 * response or token to an SDK call. A nested or sibling callback later dismisses the bar, shows
 * toasts or error dialogs, opens SMS verification pages or finishes the activity. Error codes go
 * through shared handlers: P01100 requests an SMS code, P00405 on a verify-code page sends message
 * 2 to its countdown handler and reports inline, and other codes show an error dialog. SmsCallback
 * carries the phone number, area code, biz type and origin flags so an SMS result can pick the
 * next page or slide-captcha scene.
 */
package app.fingerprint.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import passport.module.AccountState;
import account.helper.ActionCallback;
import account.helper.LoginCallback;
import account.helper.LoginHelper;
import auth.util.LogBuffer;
import auth.util.PassportPreferences;
import auth.util.ToastUtils;
import app.login.pages.BaseLoginPage;
import account.ui.dialog.ConfirmDialog;
import app.account.phoneverify.VerifyCodeFragment;
import passport.api2.PassportSdk;
import passport.api2.UserInfoHelper;
import passport.login.LoginStateManager;
import app.passport.settings.DebugLog;
import app.passport.settings.PassportPrefs;
import app.passport.settings.PingbackSender2;
import app.passport.settings.PingbackInfo;
import app.passport.settings.PingbackSender;
import app.passport.settings.StringUtils;
import app.keyboard.CaptchaUtils;
import lite.verify.CountdownHandler;
import account.dialog.DialogUtils;
import com.iqiyi.passportsdk.bean.AuthInfo2;
import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.passportsdk.thirdparty.finger.FingerKeystoreHelper;
import com.iqiyi.passportsdk.thirdparty.finger.ServiceApi;
import com.iqiyi.pui.lite.SmsLoginFragment;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.PageType;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.AnimatableBaseActivity;
import org.velreren.android.video.ui.account.base.BaseAccountActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.android.video.ui.account.login.finger.PassportFingerLoginActivity;

public class FingerLoginHelper {
    public static void startFingerSetup() {
        // FingerCheckRunnable runs on the SDK config's worker, not on the calling thread.
        PassportSdk.getConfig().runOnWorker(new FingerCheckRunnable());
    }

    public static void launchSmsLogin(BaseAccountActivity activity) {
        // Does nothing unless a fingerprint phone number is saved. Only PhoneAccountActivity
        // (second-level SMS page) and LiteAccountActivity (SMS fragment) receive the
        // KEY_FINGER_FROM value 30002; any other activity type is ignored.
        if (!StringUtils.isEmpty(PassportPreferences.getFingerPhoneNum())) {
            // 短信验证码登录
            Bundle b = new Bundle();
            b.putInt("KEY_FINGER_FROM", 30002);
            if (activity instanceof PhoneAccountActivity) {
                ((PhoneAccountActivity)activity).openSecondLevelPage(PageType.LOGIN_RESMS.ordinal(), true, b);
            } else if (activity instanceof LiteAccountActivity) {
                SmsLoginFragment.startWithBundle((LiteAccountActivity)activity, b);
            }
        }
    }

    static void notifyLoginResult(String result) {
        // Forwards the result to the session's LoginErrorListener through onSuccess; with no
        // listener registered the result is dropped.
        LoginSession.LoginErrorListener listener = LoginSession.getInstance().getParcelCreator();
        if (null != listener) {
            listener.onSuccess(result);
        }
    }

    // 是否可以进行指纹登录
    public static boolean isFingerLoginAvailable() {
        // False whenever the SDK reports fingerprint pay already enabled, which is logged as the
        // dialog having been shown; otherwise the SDK's canLoginByFinger decides.
        boolean status = false;
        if (com.iqiyi.passportsdk.thirdparty.finger.FingerLoginHelper.isFingerPayEnabled()) {
            LogBuffer.logInfo("FingerLoginHelper ", "finger login dialog has show already ");
        } else {
            status = com.iqiyi.passportsdk.thirdparty.finger.FingerLoginHelper.canLoginByFinger();
        }
        return status;
    }

    public static boolean isFingerKeyReady() {
        return FingerKeystoreHelper.hasKey();
    }

    static void finishFingerActivity(Activity activity) {
        // Finishes only the dedicated fingerprint login activity; any other activity, including
        // null, is left running.
        if (activity instanceof PassportFingerLoginActivity) {
            activity.finish();
        }
    }

    public static void checkFingerGuide(BaseAccountActivity activity, boolean hasSmsLogin) {
        // showFingerLoginIfAvailable repeats the pay-enabled check, so this path mainly adds the
        // SDK canLoginByFinger test; hasSmsLogin is passed on as fromLoginApi.
        if (isFingerLoginAvailable()) {
            showFingerLoginIfAvailable(activity, hasSmsLogin);
        }
    }

    public static void showFingerLoginIfAvailable(BaseAccountActivity activity, boolean fromLoginApi) {
        // Unless fingerprint pay is already enabled, this starts device verification with the
        // stored device token and phone number, with probablyPwdExpired false.
        if (com.iqiyi.passportsdk.thirdparty.finger.FingerLoginHelper.isFingerPayEnabled()) {
            LogBuffer.logInfo("FingerLoginHelper ", "finger login dialog has show already ");
            return;
        }
        loginWithFingerUser(activity, fromLoginApi, false);
    }

    public static void finishIfNeeded(Activity activity, boolean needFinish) {
        if (needFinish && activity != null) {
            activity.finish();
        }
    }

    // 距上次引导指纹登录是否已超过引导间隔天数
    public static boolean isFingerPromptNeeded() {
        int duration = PassportPrefs.getFingerGuidDuration();
        long curTime = System.currentTimeMillis();
        long lastTime = PassportPrefs.getLastGuideFingerTime();
        // Example: with a 7-day duration the threshold is 7 × 86,400,000 = 604,800,000 ms, and a
        // prompt is due only when more time than that has passed since the last guide. The 24L
        // makes the product a long, so large day counts cannot overflow int.
        return curTime - lastTime > duration * 24L * 60 * 60 * 1000;
    }

    public static void showFingerLoginDialog(BaseAccountActivity activity, boolean fromLoginApi, String opToken, String sign, boolean isTransfer) {
        // Same as verifyFingerDevice with probablyPwdExpired false.
        verifyFingerDevice(activity, fromLoginApi, opToken, sign, isTransfer, false);
    }

    public static void verifyFingerDevice(BaseAccountActivity activity, boolean fromLoginApi, String opToken,
                                          String sign, boolean isTransfer, boolean probablyPwdExpired) {
        // Registers the fingerprint with opToken and an empty second argument;
        // FingerVerifyCallback receives the outcome together with sign and the three flags.
        activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
        com.iqiyi.passportsdk.thirdparty.finger.FingerLoginHelper.registerFingerWithType(opToken, "", new FingerVerifyCallback(activity, fromLoginApi, sign, isTransfer,
            probablyPwdExpired));
    }

    public static void loginWithFingerUser(BaseAccountActivity activity, boolean fromLoginApi, boolean probablyPwdExpired) {
        // The device token serves as opToken and the saved fingerprint phone number as sign, with
        // isTransfer false.
        verifyFingerDevice(activity, fromLoginApi,
            AccountState.getDeviceToken(), PassportPreferences.getFingerPhoneNum(), false, probablyPwdExpired);
    }

    // 恢复指纹登录状态
    static void resetFingerState() {
        clearFingerData();
    }

    private static void clearFingerData() {
        com.iqiyi.passportsdk.thirdparty.finger.FingerLoginHelper.clearFingerState();
    }

    public static void queryFingerStatus(String authKey) {
        // The flag is fixed to true here; UafResponseCallback handles the answer.
        ServiceApi.queryWithFlag(authKey, true, new UafResponseCallback());
    }

    public static void bindFingerDevice(AnimatableBaseActivity activity, String uafResponse, BaseLoginPage loginPage, CountdownHandler countdownHandler) {
        // A loading bar with no text is shown before registering. SetFingerCallback gets the page
        // and countdown handler so failures can be shown on that page.
        activity.showLoginLoadingBar(null);
        com.iqiyi.passportsdk.thirdparty.finger.FingerLoginHelper.registerFinger(uafResponse, new SetFingerCallback(activity, loginPage, countdownHandler));
    }

    public static void queryFingerBinding(AnimatableBaseActivity activity, String uafResponse, BaseLoginPage loginPage, CountdownHandler countdownHandler) {
        // Unlike most SDK calls here, no loading bar is shown before the phone verification
        // request.
        com.iqiyi.passportsdk.thirdparty.finger.FingerLoginHelper.verifyPhone(uafResponse, new FingerPhoneVerifyCallback(activity, loginPage, countdownHandler));
    }

    public static void checkFingerLogin(BaseAccountActivity activity, String uafResponse, BaseLoginPage loginPage, CountdownHandler countdownHandler) {
        // Sends the UAF response with the auth token LoginHelper currently holds, which
        // FingerAuthCallback's mode 1 path sets from the signed session token.
        com.iqiyi.passportsdk.thirdparty.finger.FingerLoginHelper.verifyWithUid(uafResponse, LoginHelper.getInstance().getAuthToken(),
            new FingerUidLoginCallback(activity, loginPage, countdownHandler));
    }

    // 直接登录
    static void loginWithFingerToken(BaseAccountActivity activity, String uafResponse) {
        activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
        // The response is wrapped as a one-key JSON object, e.g. {"uafResponse":"..."}, and sent
        // with type 1. FingerSetCallback finishes the activity on success, on network failure, or
        // once its error dialog is dismissed.
        Map<String, String> params = new HashMap<>();
        params.put("uafResponse", uafResponse);
        JSONObject requestBody = new JSONObject(params);
        com.iqiyi.passportsdk.thirdparty.finger.FingerLoginHelper.verifyWithType(requestBody.toString(), 1, new FingerSetCallback(activity));
    }

    static void loginWithFingerResponse(AnimatableBaseActivity activity, String uafResponse) {
        activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
        Map<String, String> params = new HashMap<>();
        params.put("uafResponse", uafResponse);
        // Same JSON body as loginWithFingerToken, but with type 2 and FingerResponseLoginCallback,
        // which accepts an AnimatableBaseActivity.
        com.iqiyi.passportsdk.thirdparty.finger.FingerLoginHelper.verifyWithType(new JSONObject(params).toString(), 2, new FingerResponseLoginCallback(activity));
    }

    public static void enableFingerLogin(BaseAccountActivity activity, String uafResponse, BaseLoginPage loginPage, CountdownHandler handler) {
        // Requires Android N (API 24) or later. On older devices the fingerprint activity is
        // closed and a failure toast shown before any request is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            finishFingerActivity(activity);
            ToastUtils.showToast(activity, R.string.psdk_finger_set_failed);
            LogBuffer.logInfo("FingerLoginHelper ", "sdk version is lower than android N");
            return;
        }
        LoginSession.getInstance().setLoginUuidFlag(true);
        activity.showLoginLoadingBar(null);
        com.iqiyi.passportsdk.thirdparty.finger.FingerLoginHelper.requestFingerPay(uafResponse, new FingerLoginCallback(activity, loginPage, handler));
    }

    static void verifyFingerWithSetup(BaseAccountActivity activity, String code, String msg, BaseLoginPage loginPage, CountdownHandler countdownHandler) {
        // Error path for the setup flow: enableFinger true makes a P01100 code request the SMS
        // code through requestFingerLoginCode.
        handleFingerLoginError(activity, code, msg, true, loginPage, countdownHandler);
    }

    private static void jumpToSmsVerifyPage(BaseAccountActivity activity, String phoneNumber, String areaCode) {
        // Used by SmsCallback.onError for code P00159, and for P00223 when the login info type is
        // 3. It opens page 6100 with an empty area name and security set to true.
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", phoneNumber);
        bundle.putString("areaCode", areaCode);
        bundle.putString("areaName", "");
        bundle.putBoolean("security", true);
        activity.jumpToPageId(6100, false, false, bundle);
    }

    // 登录返回之后
    public static void startFingerLogin(AnimatableBaseActivity activity) {
        // Keeps the activity open; skipFingerGuide is the variant that also finishes it.
        guideFingerAfterLogin(activity, false);
    }

    public static void skipFingerGuide(Activity activity) {
        guideFingerAfterLogin(activity, true);
    }

    public static void startFingerLoginWithData(AnimatableBaseActivity activity, String uafResponse) {
        queryFingerBinding(activity, uafResponse, null, null);
    }

    public static void startFingerVerify(AnimatableBaseActivity activity, String uafResponse) {
        verifyFingerLogin(activity, uafResponse, null, null);
    }

    public static void chooseFingerLogin(BaseAccountActivity activity, String uafResponse) {
        // A session with password enabled starts a mode 1 prompt, which signs the session token on
        // success. Otherwise the fallback queries the service with the stored auth key.
        if (LoginSession.getInstance().isPwdEnabled()) {
            startFingerSetupFlow(activity);
        } else {
            fingerLoginFallback(activity, uafResponse);
        }
    }

    private static void startFingerSetupFlow(BaseAccountActivity activity) {
        PingbackSender2.sendActPingback("pssdkhf-f");
        // Fingerprint pay is marked enabled before the prompt, so later calls to
        // isFingerLoginAvailable and showFingerLoginIfAvailable treat the dialog as already shown.
        com.iqiyi.passportsdk.thirdparty.finger.FingerLoginHelper.setFingerPayEnabled(true);
        PingbackInfo session = PingbackInfo.getInstance();
        FingerAuthSession.create(1, new FingerLoginListenerWithStats(activity, session))
            .start(activity);
    }

    // 生成指纹密钥后拉起指纹验证
    static void startFingerRegister(BaseAccountActivity activity) {
        // The key is generated from the current session token before the mode 0 prompt, whose
        // success reports this key store's public key and certificate chain.
        FingerKeystoreHelper.generateKey(LoginHelper.getInstance().getSessionToken());
        FingerAuthSession.create(0, new FingerLoginListener(activity)).start(activity);
    }

    static void registerFingerCode(BaseAccountActivity activity, String smsCode, String authCookie) {
        activity.showLoginLoadingBar(null);
        // The SMS code and auth cookie go to the SDK pay call; FingerSetCallback then handles the
        // toast, the broadcast and finishing.
        com.iqiyi.passportsdk.thirdparty.finger.FingerLoginHelper.payWithFinger(smsCode, authCookie, new FingerSetCallback(activity));
    }

    private static void fingerLoginFallback(BaseAccountActivity activity, String name) {
        // Only the lite activity sends the pingback, but fingerprint pay is enabled for any
        // activity before the query with the stored auth key and fingerprint flag.
        if (activity instanceof LiteAccountActivity) {
            PingbackSender2.sendLoginActPingback("pssdkhf-f");
        }
        com.iqiyi.passportsdk.thirdparty.finger.FingerLoginHelper.setFingerPayEnabled(true);
        LoginHelper loginHelper = LoginHelper.getInstance();
        ServiceApi.queryWithFlag(LoginHelper.getInstance().getAuthKey(), LoginHelper.getInstance().isFingerEnabled(),
            new FingerFallbackAuthCallback(activity, loginHelper, name));
    }

    public static void verifyFingerLogin(BaseAccountActivity activity, String smsCode, BaseLoginPage loginPage, CountdownHandler countdownHandler) {
        // FingerSetupListener gets the page and countdown handler so it can display errors on the
        // page.
        com.iqiyi.passportsdk.thirdparty.finger.FingerLoginHelper.verifyUser(smsCode, new FingerSetupListener(activity, loginPage, countdownHandler));
    }

    static void finishIfLoggedIn(Activity activity) {
        // Finishes only when the session reports it was uploaded; finishIfNeeded ignores a null
        // activity.
        if (LoginSession.getInstance().isUploaded()) {
            finishIfNeeded(activity, true);
        }
    }

    public static void sendFingerRegisterBroadcast(Context context, String result) {
        Intent it = new Intent();
        it.setAction("IPassport.BroadCast.Finger.Register");
        it.putExtra("KEY_FINGER_RESULT", result);
        // Goes through LocalBroadcastManager, so only receivers registered in this process for
        // IPassport.BroadCast.Finger.Register get it, with the result under KEY_FINGER_RESULT.
        LocalBroadcastManager.getInstance(context).sendBroadcast(it);
    }

    public static void guideFingerAfterLogin(Activity activity, boolean needFinishActivity) {
        // Checks run in order and the first match wins. While the guide flag is false, the call
        // only sets it and returns, leaving the activity open even if needFinishActivity is true.
        // A guide still inside the interval, a pending login callback, or missing fingerprint
        // hardware each only finish if asked. Otherwise the fingerprint activity starts with
        // request code 1000.
        if (!LoginStateManager.getInstance().isGuideFingerAfterLogin()) {
            LoginStateManager.getInstance().setGuideFingerAfterLogin(true);
            DebugLog.log("FingerLoginHelper ", "isGuideFingerAfterLogin return false");
        } else if (!isFingerPromptNeeded()) {
            finishIfNeeded(activity, needFinishActivity);
            LogBuffer.logInfo("FingerLoginHelper ", "guide register finger less than duration ,so return");
        } else if (isFingerLoginRequired(activity)) {
            finishIfNeeded(activity, needFinishActivity);
            LogBuffer.logInfo("FingerLoginHelper ", "login has callback so not register finger");
        } else if (!com.iqiyi.passportsdk.thirdparty.finger.FingerLoginHelper.isFingerHardwareAvailable()) {
            finishIfNeeded(activity, needFinishActivity);
            LogBuffer.logInfo("FingerLoginHelper ", "login not macth finger, so not guide");
        } else {
            // Started before the optional finish, so the caller is still alive when it launches
            // the new activity.
            PassportFingerLoginActivity.start(activity, 1000);
            finishIfNeeded(activity, needFinishActivity);
        }
    }

    private static boolean isFingerLoginRequired(Activity activity) {
        // Pending statuses 7, 17 and 30 are treated as a login that already has a callback,
        // matching the log in guideFingerAfterLogin. In the lite activity an actionid extra of 17
        // also counts, with 1 as the default when it is absent. Everything else returns false,
        // including a lite activity whose intent is null.
        if (LoginSession.getInstance().getPendingStatus() == 7
            || LoginSession.getInstance().getPendingStatus() == 17
            || LoginSession.getInstance().getPendingStatus() == 30) {
            return true;
        } else if (activity instanceof LiteAccountActivity) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                int actionId = StringUtils.getIntParam(intent, "actionid", 1);
                return actionId == 17;
            }
        }
        return false;
    }

    static void requestFingerToken(AnimatableBaseActivity activity, String userToken, int bizType) {
        // UserInfoHelper's token goes both to sendCodeVerify and into the callback's areaCode
        // slot. fromFinger is true, so a network error or skip also reports an error to the login
        // listener.
        String cookie = UserInfoHelper.getToken();
        LoginHelper.getInstance().sendCodeVerify(bizType, userToken, cookie, new SmsCallback(activity, userToken, cookie,
            bizType, true, ""));
    }

    static void sendVerifyCode(BaseAccountActivity activity, String phoneNumber, int bizType, String slideType) {
        // Same as requestFingerToken, but with fromFinger false and the caller's slideType as the
        // pingback tag.
        String cookie = UserInfoHelper.getToken();
        LoginHelper.getInstance().sendCodeVerify(bizType, phoneNumber, cookie, new SmsCallback(activity, phoneNumber, cookie,
            bizType, slideType));
    }

    public static void submitFingerVerify(BaseAccountActivity activity, String token, String response, BaseLoginPage loginPage, CountdownHandler handler) {
        // Only the token is wrapped as JSON under uafResponse; response is passed as the first
        // bindFinger argument as given.
        Map<String, String> params = new HashMap<>();
        params.put("uafResponse", token);
        com.iqiyi.passportsdk.thirdparty.finger.FingerLoginHelper.bindFinger(response,
            new JSONObject(params).toString(), new FingerFallbackCallback(activity, loginPage, handler));
    }

    public static void submitFingerResponse(BaseAccountActivity activity, String token, String response) {
        submitFingerVerify(activity, token, response, null, null);
    }

    public static void requestFingerSms(BaseAccountActivity activity, String phoneNumber, String token, int bizType, String slideType) {
        // Four-argument sendCodeVerify with the token as the extra argument; both callback flags
        // default to false.
        String cookie = UserInfoHelper.getToken();
        LoginHelper.getInstance().sendCodeVerify(bizType, phoneNumber, cookie, token, new SmsCallback(activity, phoneNumber, cookie, bizType,
            slideType));
    }

    public static void requestFingerBind(BaseAccountActivity activity, String areaCode, String phoneNumber, int bizType, String slideType) {
        // The callback gets areaCode in its phoneNumber slot, the session token as its areaCode
        // and fromFinger true, so network errors and skips are also dispatched to the login
        // listener.
        String cookie = UserInfoHelper.getToken();
        LoginHelper.getInstance().sendCodeVerify(bizType, areaCode, cookie, phoneNumber, new SmsCallback(activity, areaCode, cookie, bizType,
            true, slideType));
    }

    public static void requestRegisterSms(BaseAccountActivity activity, String phoneNumber, String token, String slideType) {
        // Biz type 32 with fromRegister true, so success opens the verify page with action 131,
        // and a P00223 captcha uses scene 29999.
        String cookie = UserInfoHelper.getToken();
        LoginHelper.getInstance().sendCodeVerify(32, phoneNumber, cookie, token, new SmsCallback(activity, phoneNumber, cookie,
            32, false, true, slideType));
    }

    // 进行短信验证
    public static void requestFingerSmsForRegister(BaseAccountActivity activity, String areaCode) {
        // Biz type 33 for the saved fingerprint phone number with fromRegister true: success gives
        // action 141, and a P00223 captcha uses scene 30005.
        String cookie = UserInfoHelper.getToken();
        String loginToken = PassportPreferences.getFingerPhoneNum();
        LoginHelper.getInstance().sendCodeVerify(33, loginToken, cookie, areaCode, new SmsCallback(activity, loginToken, cookie,
            33, false, true, ""));
    }

    public static void requestFingerLoginCode(BaseAccountActivity activity, String token) {
        // Biz type 32 with the cookie as the number and the token as the area code, both flags
        // false: success gives action 13, and P00223 captcha scene 30000.
        String authCookie = UserInfoHelper.getCookie();
        String areaCode = UserInfoHelper.getToken();
        LoginHelper.getInstance().sendCodeVerify(32, authCookie, areaCode, token, new SmsCallback(activity, authCookie, areaCode,
            32, ""));
    }

    static void verifyFingerWithCallback(BaseAccountActivity activity, String code, String msg, BaseLoginPage loginPage, CountdownHandler countdownHandler) {
        // Error path with enableFinger false, so P01100 leads to requestFingerSmsForVerify
        // instead.
        handleFingerLoginError(activity, code, msg, false, loginPage, countdownHandler);
    }

    static void handleFingerVerifyResult(BaseAccountActivity activity, BaseLoginPage loginPage, CountdownHandler countdownHandler, String code, String msg) {
        // Only a VerifyCodeFragment that has a countdown handler shows the failure inline, after
        // message 2 is sent to the handler. Everything else gets an error dialog dismissed through
        // FingerActivityDismissListener, plus a login-failed pingback. Neither branch dismisses
        // the loading bar.
        if (loginPage instanceof VerifyCodeFragment && countdownHandler != null) {
            VerifyCodeFragment verifyCodeFragment = (VerifyCodeFragment)loginPage;
            countdownHandler.sendEmptyMessage(2);
            verifyCodeFragment.onVerifyFail(msg, code);
        } else {
            DialogUtils.showErrorDialog(activity, msg,
                new FingerActivityDismissListener(activity));
            PingbackSender.sendLoginFailed("");
        }
    }

    // 处理指纹返回的错误码
    static void handleFingerResult(BaseAccountActivity activity, String code, String msg,
                                   BaseLoginPage loginPage, CountdownHandler countdownHandler) {
        // The QoS pingback of type 4 is sent for every code before branching. P00405 with a verify
        // page and handler is reported inline; anything else gets a dialog dismissed through
        // AccountDismissListener.
        PingbackSender2.sendQosPingback(4, code);
        if ("P00405".equals(code) && loginPage instanceof VerifyCodeFragment &&
            countdownHandler != null) {
            activity.dismissLoadingBar();
            VerifyCodeFragment verifyCodeFragment = (VerifyCodeFragment)loginPage;
            countdownHandler.sendEmptyMessage(2);
            verifyCodeFragment.onVerifyFail(msg, code);

        } else {
            activity.dismissLoadingBar();
            DialogUtils.showErrorDialog(activity, msg, new AccountDismissListener(activity));
            PingbackSender.sendLoginFailed("");
        }
    }

    public static void dispatchLoginResult(String rpage, String block) {
        // Reports rpage and block to the session's LoginErrorListener through onError; SmsCallback
        // calls this with empty strings when fromFinger is set.
        LoginSession.LoginErrorListener listener = LoginSession.getInstance().getParcelCreator();
        if (null != listener) {
            listener.onError(rpage, block);
        }
    }

    private static void handleFingerLoginError(final BaseAccountActivity activity, String code, String msg,
        final boolean enableFinger, final BaseLoginPage loginPage, final CountdownHandler countdownHandler) {
        // P01100 requests a new SMS code and leaves the loading bar up; enableFinger picks
        // requestFingerLoginCode or requestFingerSmsForVerify, both biz type 32. P00405 on a
        // verify page is shown inline. Any other code dismisses the bar and shows a dialog
        // dismissed through DismissFinishListener.
        if ("P01100".equals(code)) {
            PingbackSender2.sendPagePingback("get_sms", "sms_fingerchack");
            if (enableFinger) {
                requestFingerLoginCode(activity, "");
            } else {
                requestFingerSmsForVerify(activity, "");
            }

        } else if ("P00405".equals(code)
            && loginPage instanceof VerifyCodeFragment && countdownHandler != null) {
            activity.dismissLoadingBar();
            VerifyCodeFragment verifyCodeFragment = (VerifyCodeFragment)loginPage;
            countdownHandler.sendEmptyMessage(2);
            verifyCodeFragment.onVerifyFail(msg, code);

        } else {
            activity.dismissLoadingBar();
            DialogUtils.showErrorDialog(activity, msg, new DismissFinishListener(activity));
        }
    }

    public static void requestFingerSmsForVerify(final BaseAccountActivity activity, final String phoneNumber) {
        String authCookie = UserInfoHelper.getCookie();
        String areaCode = UserInfoHelper.getToken();
        // The callback gets the cookie as its phone number and the session token as its area code,
        // with biz type 32 and both flags false, so success opens the verify page with action 13.
        LoginHelper.getInstance().sendCodeVerify(32, authCookie, areaCode, phoneNumber, new SmsCallback(activity, authCookie, areaCode,
            32, ""));
    }

    // 注册指纹
    static class FingerSetCallback implements LoginCallback {
        /**
         * A SoftReference, so this callback alone does not pin the activity in memory;
         * FingerDismissListener also reads it to finish the activity.
         */
        SoftReference<BaseAccountActivity> activityRef;

        public FingerSetCallback(BaseAccountActivity activity) {
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public void onSuccess() {
            activityRef.get().dismissLoadingBar();
            PingbackSender2.sendPagePingback("", "open_fingerok");
            String tipMsg = activityRef.get().getString(R.string.psdk_set_finger_success, UserInfoHelper.getAvatarUrl());
            ToastUtils.showToast(activityRef.get(), tipMsg);
            // The SDK registered flag is set and FINGER_SET_RESULT_SUCCESS is broadcast before the
            // activity finishes; the toast text above is formatted with UserInfoHelper's avatar
            // URL.
            com.iqiyi.passportsdk.thirdparty.finger.FingerLoginHelper.setFingerRegistered(true);
            sendFingerRegisterBroadcast(activityRef.get(), "FINGER_SET_RESULT_SUCCESS");
            activityRef.get().finish();
        }

        @Override
        public void onError(String code, String msg) {
            activityRef.get().dismissLoadingBar();
            // The activity stays open until this error dialog is dismissed, when
            // FingerDismissListener finishes it.
            DialogUtils.showErrorDialog((Activity)activityRef.get(), msg, new FingerDismissListener(this));
        }

        @Override
        public void onFailure() {
            activityRef.get().dismissLoadingBar();
            // A network failure finishes the activity right after the retry toast, with no dialog.
            ToastUtils.showToast(activityRef.get(), R.string.psdk_tips_network_fail_and_try);
            activityRef.get().finish();
        }
    }

    /**
     * Result handler for sendCodeVerify. phoneNumber and areaCode are only passed on into the next
     * page's bundle, while bizType, fromFinger and fromRegister choose the page action and the
     * captcha scene. extraTag is the pingback and dialog tag.
     */
    static class SmsCallback implements ActionCallback {
        String phoneNumber;
        String areaCode;
        int bizType;
        String extraTag;
        BaseAccountActivity activity;
        boolean fromFinger = false;
        boolean fromRegister;

        private SmsCallback(BaseAccountActivity activity, String phoneNumber, String areaCode,
            int bizType, String extraTag) {
            // The shorter constructors default fromFinger and then fromRegister to false.
            this(activity, phoneNumber, areaCode, bizType, false, extraTag);
        }

        private SmsCallback(BaseAccountActivity activity, String phoneNumber, String areaCode,
            int bizType, boolean fromFinger, String extraTag) {
            this(activity, phoneNumber, areaCode, bizType, fromFinger, false, extraTag);
        }

        private SmsCallback(BaseAccountActivity activity, String phoneNumber, String areaCode,
            int bizType, boolean fromFinger, boolean fromRegister, String extraTag) {
            this.activity = activity;
            this.phoneNumber = phoneNumber;
            this.areaCode = areaCode;
            this.bizType = bizType;
            this.extraTag = extraTag;
            this.fromFinger = fromFinger;
            this.fromRegister = fromRegister;
        }

        @Override
        public void onNetworkError(Object data) {
            activity.dismissLoadingBar();
            ToastUtils.showToast(activity, R.string.psdk_tips_network_fail_and_try);
            // Only requests that came from the fingerprint flow report the failure to the login
            // listener, with empty rpage and block.
            if (fromFinger) {
                dispatchLoginResult("", "");
            }
            finishFingerActivity(activity);
        }

        @Override
        public void onSkip() {
            activity.dismissLoadingBar();
            // A skip is handled as the SMS over-limit case: P00174 page pingback, login-failed
            // pingback and the over-limit toast.
            PingbackSender2.sendPagePingback("psprt_P00174", extraTag);
            PingbackSender.sendLoginFailed(extraTag);
            ToastUtils.showToast(activity, R.string.psdk_sms_over_limit_tips);
            if (fromFinger) {
                dispatchLoginResult("", "");
            }
            finishFingerActivity(activity);
        }

        @Override
        public void onError(String code, String msg) {
            activity.dismissLoadingBar();
            if ("P00159".equals(code)) {
                jumpToSmsVerifyPage(activity, phoneNumber, areaCode);

            } else if ("P00223".equals(code)) {
                // For P00223 the login info decides: type 3 opens the SMS verify page, and other
                // types start a slide captcha whose scene comes from bizType and the flags.
                // Example: bizType 32, fromRegister false and fromFinger true gives 30006; bizType
                // 33 not from register gives 30001; any other bizType keeps 0.
                AuthInfo2 authInfo = LoginSession.getInstance().getLoginInfo();
                if (authInfo.getType() == 3) {
                    jumpToSmsVerifyPage(activity, phoneNumber, areaCode);
                } else {
                    int authScene = 0;
                    if (bizType == 33) {
                        authScene = fromRegister ? 30005 : 30001;
                    } else if (bizType == 32) {
                        authScene = fromRegister ? 29999 : (fromFinger ? 30006 : 30000);
                    }
                    CaptchaUtils.startSlideVerify(activity, null, authScene, authInfo.getToken(), bizType);
                }
            } else {
                // Any other code sends a failure pingback and shows an OK dialog;
                // ConditionalDismissListener receives this callback plus code and msg.
                PingbackSender.sendLoginFailed(extraTag);
                ConfirmDialog
                    .showOkDialog(activity, msg, code, extraTag, new ConditionalDismissListener(this, code, msg));
            }
        }

        @Override
        public void onSuccess() {
            activity.dismissLoadingBar();
            ToastUtils.showToast(activity, R.string.psdk_phone_email_register_vcodesuccess);
            CaptchaUtils.applyWindowStyle(activity);
            Bundle bundle = new Bundle();
            bundle.putString("phoneNumber", phoneNumber);
            bundle.putString("areaCode", areaCode);
            // Example: bizType 32 from the fingerprint flow but not registration gives action 130,
            // and fromRegister takes precedence, giving 131. bizType 33 gives 141 or 14, and other
            // biz types add no action.
            if (bizType == 32) {
                int action = fromRegister ? 131 :
                    (fromFinger ? 130 : 13);
                bundle.putInt("page_action_vcode", action);
            } else if (bizType == 33) {
                int action = fromRegister ? 141 : 14;
                bundle.putInt("page_action_vcode", action);
            }
            // The verified flag is cleared before page 36 opens; the fingerprint activity is then
            // closed if it is the current one.
            LoginSession.getInstance().setVerifiedFlag(false);
            activity.jumpToSmsVerifyPage(activity, 36, true, bundle);
            finishFingerActivity(activity);
        }
    }

    /** Entered from the fingerprint flow, the verify page asks the SMS that confirms this number for fingerprint login. */
    public static void guideFingerLogin(AnimatableBaseActivity activity, String phoneNumber) {
        // Biz type 32 with an empty extra tag and both flags false; phoneNumber becomes the extra
        // sendCodeVerify argument, not the callback's phone number.
        requestFingerSmsForVerify(activity, phoneNumber);
    }
}
