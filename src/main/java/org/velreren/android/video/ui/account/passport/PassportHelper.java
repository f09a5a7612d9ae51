/*
 * Static helpers for the passport login flow, covering: third-party title lookup, WeChat login
 * requests, quick phone prefetch, the one-key-login eligibility check, protocol text, and logout
 * and youth-mode routing. Shared state sits in LoginSession, mainly the operator auth type, and in
 * the static prefetch flag backed by a stored timestamp. isOneKeyLoginAvailable stores the
 * operator type, and QuickGetPhoneTask, getProtocolString and isPrefetchValid read it back.
 * loginByQuickPhone either reuses a recent prefetch or runs quickGetPhone with
 * PrefetchPhoneCallback, and both routes end in onPrefetchResult.
 */
package org.velreren.android.video.ui.account.passport;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import passport.api2.PassportSdk;
import passport.api2.UserInfoHelper;
import passport.api.cache.CacheAccessor;
import passport.login.LoginStateManager;
import app.passport.settings.DebugLog;
import app.passport.settings.LoginPrefs;
import app.passport.settings.PingbackSender2;
import app.passport.settings.PassportPrefs;
import app.passport.settings.PingbackSender;
import app.passport.settings.StringUtils;
import passport.settings.ConfigHolder;
import account.helper.LoginHelper;
import auth.util.LogBuffer;
import auth.util.PassportPingback;
import auth.util.PassportPreferences;
import auth.util.ToastUtils;
import lib.passport.extra.device.SimUtils;
import account.dialog.LogoutFragment;
import app.keyboard.CaptchaUtils;
import lite.verify.BaseVerifyFragment;
import lite.verify.LiteLoginRouter;

import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.passportsdk.login.TimedUiTask;
import com.iqiyi.pui.lite.LiteMobileLoginUI;
import com.velreren.login.wx.WxLoginActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLEncoder;

import org.velreren.android.video.ui.account.AccountStrings;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.PageType;
import org.velreren.android.video.ui.account.inspection.PWebViewActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

public class PassportHelper extends CaptchaUtils {

    /**
     * Kept only in memory, so it is false after a process restart even when a timestamp is still
     * stored. isPrefetchValid trusts the timestamp only while this is true.
     */
    private static boolean prefetchMobileDone = false;

    /**
     * Maps a third-party login type code to its title string. Type 15 gets the one-tap login
     * string, and any unlisted code falls back to the same title as type 1.
     */
    public static int getSnsTitleResId(int snsType) {

        if (snsType == 22) {
            return AccountStrings.psdk_sns_title_huawei;
        }

        if (snsType == 28) {
            return AccountStrings.psdk_sns_title_facebook;
        }

        if (snsType == 2) {
            return AccountStrings.psdk_sns_title_weibo;
        }

        if (snsType == 5) {
            return AccountStrings.psdk_sns_title_zfb;
        }

        if (snsType == 4) {
            return AccountStrings.psdk_sns_title_qq;
        }

        if (snsType == 30) {
            return AccountStrings.psdk_sns_title_xiaomi;
        }

        if (snsType == 1) {
            return AccountStrings.psdk_sns_title_baidu;
        }

        if (snsType == 32) {
            return AccountStrings.psdk_sns_title_google;
        }

        if (snsType == 15) {
            return AccountStrings.psdk_once_login;
        }

        return AccountStrings.psdk_sns_title_baidu;
    }


    public static void startVerificationDialog(int which, String msg) {
        Context context = PassportSdk.getContext();
        Intent intent = new Intent();
        // The target activity is named by class string within the SDK context's package. NEW_TASK
        // is added because the start comes from a Context, not necessarily an Activity.
        intent.setClassName(context.getPackageName(), "org.velreren.android.video.ui.account.dialog.VerificationPhoneActivity");
        intent.putExtra("which", which);
        intent.putExtra("msg", msg);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Stores the token and enables face auth in LoginSession before opening a page. Inside
     * PhoneAccountActivity the verify page opens in place. From the lite or WeChat login activity,
     * page 49 starts and the caller finishes. For any other activity, only the session values
     * change.
     */
    public static void startPhoneVerify(Activity activity, String token, String type) {

        if (activity == null || activity.isFinishing()) {
            return;
        }

        LoginSession.getInstance().setThirdPartyTokenValue(token);
        LoginSession.getInstance().setFaceAuth(true);
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", LoginStateManager.getInstance().getUserPhone());
        bundle.putBoolean("phoneEncrypt", LoginStateManager.getInstance().isPhoneEncrypted());
        bundle.putBoolean("PSDK_FROM_THIRD_VERIFY", true);
        if (activity instanceof PhoneAccountActivity) {
            ((PhoneAccountActivity) activity).openUIPage(PageType.VERIFY_QR_CODE.ordinal(), bundle);
        } else if (activity instanceof LiteAccountActivity ||
                activity instanceof WxLoginActivity) {
            CaptchaUtils.startPhoneAccount(activity, 49, bundle);
            activity.finish();
        }
    }

    public static void startWeixinLogin(Context context) {
        sendWeixinLogin(context, true);
    }

    public static void quickGetPhone(Context context, Callback callback) {
        PassportSdk
                .getConfig()
                .runOnWorker(new QuickGetPhoneTask(context, callback));
    }

    /**
     * Told once the phone prefetch of fetchSnsInfo has ended, whatever its outcome.
     */
    public interface ICallback {
        void onResult();
    }

    /**
     * Prefetches the carrier's phone number (quickGetPhone); success and failure both end in
     * callback.onResult.
     */
    public static void fetchSnsInfo(Context context, final ICallback callback) {
        quickGetPhone(context, new Callback<Object>() {
            @Override
            public void onSuccess(Object result) {
                callback.onResult();
            }

            @Override
            public void onFail(Object error) {
                callback.onResult();
            }
        });
    }

    /**
     * When b is true the request is user-initiated, so it records login intent 29 and sends the
     * click and login-start pingbacks. loginWeixinSilently passes false to skip them. Both paths
     * stop with a toast if the app is missing or reports a supported API below the threshold.
     */
    private static void sendWeixinLogin(Context context, boolean b) {

        String appId = PassportSdk.getSettings().getClientApi().getWeixinAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);

        api.registerApp(appId);

        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast(context, AccountStrings.psdk_weixin_dialog_msg_no_weixin_app);
            return;
        }

        int supportedApi = api.getWXAppSupportAPI();

        if (supportedApi < 620823552) { // 达不到微信支持的版本
            ToastUtils.showToast(context, AccountStrings.psdk_weixin_dialog_msg_weixin_not_support);
            return;
        }

        if (b) {
            LoginPrefs.setIntentToLogin(String.valueOf(29));
            PingbackSender2.sendPagePingback("click_weixin", "pwechat");
            PingbackSender.sendVerifyBegin("");
            PingbackSender.initLogin("", "pwechat");
        }

        // Asks WeChat for user info scope. The state string is sent along with the auth request.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "videoapp";
        api.sendReq(req);
    }

    public static void openSystemWebview(String url) {

        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PassportSdk.getContext().startActivity(intent);
        } catch (Exception e) {
            // A failure to resolve or start the VIEW intent is only logged, and nothing is shown
            // to the user.
            LogBuffer.logFormat("PassportHelper--> ", "jump2SysWebview:%s", e.getMessage());
        }
    }

    public static void loginByQuickPhone(LiteAccountActivity activity, BaseVerifyFragment presenter) {

        // A prefetch from the last five minutes on the same operator is reused without a new
        // network call or loading bar.
        if (isPrefetchValid()) {
            PassportHelper.onPrefetchResult(true, activity, presenter);
            return;
        }

        activity.showLoginLoadingBar(activity.getString(AccountStrings.psdk_on_loading));
        quickGetPhone(activity, new PrefetchPhoneCallback(activity, presenter));
    }

    /**
     * Only a true value stamps the current time into preferences. Passing false clears the
     * in-memory flag but leaves the old timestamp in place.
     */
    public static void setPrefetchDone(boolean isDone) {
        prefetchMobileDone = isDone;
        if (isDone) {
            CacheAccessor.putLong("IS_PREFETCH_MOBILE_PHONE_OVER", System.currentTimeMillis(), "com.iqiyi.passportsdk.SharedPreferences");
        }
    }

    /**
     * Returns true after routing to the youth page, so callers such as showLogoutDialog can stop
     * their own flow.
     */
    public static boolean openYouthMode() {

        if (!isYouthModeOpen()) {
            return false;
        }

        DebugLog.log("PassportHelper--> ", "jump to youth page");
        QYIntent qyIntent = new QYIntent("iqiyi://router/youth_model_keep");
        qyIntent.withParams("type", 3);
        ActivityRouter.getInstance().start(PassportSdk.getContext(), qyIntent);

        return true;
    }

    /**
     * A non-empty user value is sent with overwrite=1; otherwise logout=1 is appended. The
     * redirect is URL-encoded, so "a?b=1" becomes "a%3Fb%3D1".
     */
    private static String buildUserCenterUrl(String redirectUrl) {

        StringBuilder urlBuilder = new StringBuilder("https://m.videoapp.example/user.html");
        urlBuilder.append("?from=videoapp");

        String authCookie = UserInfoHelper.getUserId();

        if (!TextUtils.isEmpty(authCookie)) {
            urlBuilder.append("&overwrite=1&authcookie=").append(authCookie);
        } else {
            urlBuilder.append("&logout=1");
        }

        urlBuilder.append("&redirect_url=").append(URLEncoder.encode(redirectUrl));

        return urlBuilder.toString();
    }

    public static void clearSessionData() {
        LoginHelper.getInstance().setVerifyKey(null);
        LoginHelper.getInstance().setPhoneKey(null);
        LoginHelper.getInstance().updateDeviceInfo(null);
        LoginHelper.getInstance().setPendingAccount(null);
        LoginSession.getInstance().setAuthInfo(null);
    }

    public static void startWeixinLoginAndFinish(Activity activity) {
        PassportHelper.startWeixinLogin(activity);
        activity.finish();
    }

    public static void setProtocolText2(Activity activity, TextView tvProtocol) {
        String serviceProtocol = getProtocolString(activity);
        String customerColor = PassportSdk.getCacheApi().getProtocolColor();
        if (TextUtils.isEmpty(customerColor)) {
            // An empty cached color falls back to the config default. Color.parseColor throws
            // IllegalArgumentException on any string it cannot parse.
            customerColor = ConfigHolder.getInstance().getConfig().defaultColor;
        }
        int color = Color.parseColor(customerColor);

        StringUtils.showProtocolText(tvProtocol, serviceProtocol, color);
    }

    /**
     * Runs the gates in a fixed order and returns false at the first one that fails, reporting
     * event "4" with that gate's code. The gates are: region, plugin, the mobile-login switch, the
     * network type, the API level, and the brand rule.
     */
    public static boolean isOneKeyLoginAvailable(Context context) {
        // A3地区 A1插件 A4开关 A10/A5网络 A13SDK版本 A12OPPO6.0
        boolean isMainland = !PassportSdk.getSettings().isTaiwanMode() && !PassportSdk.getSettings().isOverseas();
        LogBuffer.logInfo("PassportHelper--> ", "isMainland is " + isMainland);
        if (!isMainland) {
            PassportPingback.reportSimpleEvent("4", "A3");
            return false;
        }
        boolean isPassportPluginInstalled = PassportSdk.getSettings().getClientApi().isPluginBuiltIn()
                || PassportSdk.getSettings().getClientApi().isPassportPluginInstalled();
        LogBuffer.logInfo("PassportHelper--> ", "isPassportPluginInstalled " + isPassportPluginInstalled);
        if (!isPassportPluginInstalled) {
            PassportPingback.reportSimpleEvent("4", "A1");
            return false;
        }
        boolean isMobileLoginOpen = PassportPreferences.isOpenMobileLogin(context);
        LogBuffer.logInfo("PassportHelper--> ", "isMobileLoginOpen is " + isMobileLoginOpen);
        if (!isMobileLoginOpen) {
            PassportPingback.reportSimpleEvent("4", "A4");
            return false;
        }

        //判断网络开关
        boolean isNeedJudgeDataOn = true;
        // The network rule applies only when this preference is set, and then only network types 1
        // and 3 pass. A failing type reports both A10 and A5.
        if (PassportPreferences.isMobileLoginData(context)) {
            int networkType = SimUtils.getNetworkType(context);
            if (networkType != 1 && networkType != 3) {
                PassportPingback.reportSimpleEvent("4", "A10");
                isNeedJudgeDataOn = false;
            }
        }
        LogBuffer.logInfo("PassportHelper--> ", "isNeedJudgeDataOn is " + isNeedJudgeDataOn);
        if (!isNeedJudgeDataOn) {
            PassportPingback.reportSimpleEvent("4", "A5");
            return false;
        }

        boolean apiLevel = true;
        if (PassportPreferences.getApiLimitSwitch(context) == 1) {
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                apiLevel = false;
                PassportPingback.reportSimpleEvent("4", "A13");
            }
        }
        LogBuffer.logInfo("PassportHelper--> ", "apiLevel is " + apiLevel);
        if (!apiLevel) {
            return false;
        }

        boolean isOPPOSix = true;
        // Blocks one-key login when the preference is set, Build.BRAND is exactly that string, and
        // the SDK level is 6.0 or higher.
        if (PassportPreferences.isMobileLoginOppo(context) && "OPPO".equals(android.os.Build.BRAND) && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            isOPPOSix = false;
            PassportPingback.reportSimpleEvent("4", "A12");
        }
        LogBuffer.logInfo("PassportHelper--> ", "isOPPOSix is " + isOPPOSix);
        if (!isOPPOSix) {
            return false;
        }

        // check if support one click login.
        boolean isCMCCLoginOpen = PassportPreferences.isOpenMobileLoginCmcc(context);
        boolean isCUCCLoginOpen = PassportPreferences.isOpenMobileLoginCucc(context);
        boolean isCTCCLoginOpen = PassportPreferences.isOpenMobileLoginCtcc(context);
        LogBuffer.logInfo("PassportHelper--> ", "isCMCCLoginOpen is " +
                isCMCCLoginOpen + " isCUCCLoginOpen is " + isCUCCLoginOpen + " isCTCCLoginOpen is " + isCTCCLoginOpen);

        boolean isMobileOperator;
        boolean isUnicomOperator;
        boolean isTelecomOperator;

        // Without READ_PHONE_STATE the operator is never read, so every operator flag stays false
        // and the method returns false.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            isMobileOperator = false;
            isUnicomOperator = false;
            isTelecomOperator = false;
        } else {
            int operator = SimUtils.getOperatorType(context);

            // Stores the operator type in LoginSession even if its switch turns out to be off.
            // getProtocolString, QuickGetPhoneTask and isPrefetchValid read it back.
            LoginSession.getInstance().setAuthType(operator);

            // mobile
            if (operator == 1) {
                // Operator codes 1, 2 and 3 each pass only if their own switch is on. For example,
                // code 2 with its switch off reports ("2", "A4") and returns false. Any other code
                // also returns false.
                LogBuffer.logInfo("PassportHelper--> ", "get operator from imsi.(mobile)");
                if (!isCMCCLoginOpen) {
                    PassportPingback.reportSimpleEvent("1", "A4");
                }
                isMobileOperator = isCMCCLoginOpen;
                isUnicomOperator = false;
                isTelecomOperator = false;
                // unicom
            } else if (operator == 2) {
                LogBuffer.logInfo("PassportHelper--> ", "get operator from imsi.(unicom)");
                if (!isCUCCLoginOpen) {
                    PassportPingback.reportSimpleEvent("2", "A4");
                }
                isMobileOperator = false;
                isUnicomOperator = isCUCCLoginOpen;
                isTelecomOperator = false;
                // telecom
            } else if (operator == 3) {
                LogBuffer.logInfo("PassportHelper--> ", "get operator from imsi.(telecom)");
                if (!isCTCCLoginOpen) {
                    PassportPingback.reportSimpleEvent("3", "A4");
                }
                isMobileOperator = false;
                isUnicomOperator = false;
                isTelecomOperator = isCTCCLoginOpen;
            } else {
                isMobileOperator = false;
                isUnicomOperator = false;
                isTelecomOperator = false;
            }
        }
        LogBuffer.logInfo("PassportHelper--> ", "isMobileOperator is " +
                isMobileOperator + " isUnicomOperator is " + isUnicomOperator + " isTelecomOperator is " + isTelecomOperator);
        if (!isMobileOperator && !isUnicomOperator && !isTelecomOperator) {
            return false;
        } else {
            return true;
        }
    }

    public static String getProtocolString(Activity activity) {
        // Auth type 2 and 3 each get their own protocol string. Every other value, including 1 and
        // an unset type, gets the default string.
        return activity.getString(LoginSession.getInstance().getAuthType() == 2 ? AccountStrings.psdk_default_protocol_witi_cucc : LoginSession.getInstance().getAuthType() == 3 ? AccountStrings.psdk_default_protocol_witi_ctcc : AccountStrings.psdk_default_protocol_witi_cmcc);
    }

    public static void loginWeixinSilently() {
        sendWeixinLogin(PassportSdk.getContext(), false);
    }

    public static boolean isLoginBlocked(Context context) {
        return false;
    }

    public static void openModifyPhonePage(Context context) {
        String verifyUidUrl = buildUserCenterUrl("https://m.videoapp.example/m5/security/verifyPhone.html?" +
                "isHideNav=1&f=CHANGEPHONE");
        PWebViewActivity.startWithTitle(context, verifyUidUrl, context.getString(AccountStrings.psdk_modify_phone_num_title));
    }

    public static boolean isPrefetchValid() {

        // For example, a stamp 200000 ms old is reused if the operator type still matches the
        // stored one, while 400000 ms exceeds the 300000 ms limit. Either kind of miss clears the
        // flag.
        if (prefetchMobileDone) {

            long saveTime = CacheAccessor.getLong("IS_PREFETCH_MOBILE_PHONE_OVER", 0, "com.iqiyi.passportsdk.SharedPreferences");

            long intervalTime = System.currentTimeMillis() - saveTime;
            LogBuffer.logFormat("LoginFlow", "interval time is %d", intervalTime);

            //根据上次预取时间，判断是否再次预取, 300000：5min
            String notUseCashAlertInfo;
            if (intervalTime > 5 * 60 * 1000) {
                notUseCashAlertInfo = "prefech time over";
            } else {
                int preAuthTypeCache = LoginSession.getInstance().getAuthType();
                int preAuthTypeTmp = SimUtils.getOperatorType(PassportSdk.getContext());
                if (preAuthTypeTmp == preAuthTypeCache) {
                    return true;
                } else {
                    notUseCashAlertInfo = "prefech sim change";
                }
            }
            LogBuffer.logInfo("LoginFlow", notUseCashAlertInfo);
            setPrefetchDone(false);
        }

        return false;
    }

    public static boolean shouldShowLoginProtocol() {

        boolean protocolState = false;

        // Pending statuses 7, 17 and 30 never show the protocol. Otherwise it shows only when
        // agreeType is "1" or "2", and a null agreeType yields false.
        if (LoginSession.getInstance().getPendingStatus() != 7
                && LoginSession.getInstance().getPendingStatus() != 17
                && LoginSession.getInstance().getPendingStatus() != 30) {

            String isAgreeProtocol = PassportSdk.getCurrentUserInfo().getLoginResponse().agreeType;
            if ("1".equals(isAgreeProtocol) || "2".equals(isAgreeProtocol)) {
                protocolState = true;
            }
        }

        return protocolState;
    }

    public static boolean isNetworkOperatorAvailable() {
        return PassportPreferences.isOpenAppealSys(PassportSdk.getContext());
    }

    public static boolean isMobileDataEnabled() {
        return PassportPreferences.getDefaultLoginSwitch(PassportSdk.getContext()) == 1;
    }

    public static void sendTransitionAction() {
        Bundle resultBundle = new Bundle();
        resultBundle.putString("action", "transition");
        PassportSdk.getSettings().handleAction(resultBundle);
    }

    public static void releaseLoginSession() {
        // 未登录时触发任务的超时回调并清除任务
        TimedUiTask timedUiTask = LoginSession.getInstance().getUiTask();

        // A pending UI task is timed out and dropped only while nobody is logged in. A logged-in
        // session keeps it.
        if (timedUiTask != null && !PassportSdk.isLoggedIn()) {
            timedUiTask.onTimeout();
            LoginSession.getInstance().setUiTask(null);
        }
    }

    private static boolean isYouthModeOpen() {
        return PassportPrefs.shouldShowYouthMode();
    }


    public static void showLogoutDialog(Context context, Callback callback) {

        if (PassportHelper.openYouthMode()) {
            return;
        }

        // The dialog needs a FragmentActivity's support fragment manager, so any other context
        // returns without showing anything. The youth-mode redirect is checked first and also ends
        // the call.
        if (!(context instanceof FragmentActivity)) {
            return;
        }

        FragmentActivity activity = (FragmentActivity) context;
        LogoutFragment logoutFragment = new LogoutFragment();
        logoutFragment.setConfirmListener(new SuccessClickListener(callback));

        // An activity that is finishing gets no dialog. Confirming the dialog calls
        // callback.onSuccess(null) through SuccessClickListener.
        if (activity.isFinishing()) {
            DebugLog.log("PassportHelper--> ", " activity is finishing , so returnø");
            return;
        }
        logoutFragment.show(activity.getSupportFragmentManager(), "logoutdialogfragment");
    }

    /**
     * On success it applies the window style, opens the mobile login UI and removes the presenter.
     * On failure it opens LiteLoginRouter and removes the presenter, unless the presenter is
     * already that router, in which case it stays. The loading bar is dismissed in every case.
     */
    static void onPrefetchResult(boolean success, LiteAccountActivity activity, BaseVerifyFragment presenter) {

        if (success) {
            CaptchaUtils.applyWindowStyle(activity);
            LiteMobileLoginUI.start(activity);
            presenter.removeSelf();

        } else if (!(presenter instanceof LiteLoginRouter)) {
            activity.dismissLoadingBar();
            LiteLoginRouter.open(activity);
            presenter.removeSelf();
        }

        activity.dismissLoadingBar();
    }
}
