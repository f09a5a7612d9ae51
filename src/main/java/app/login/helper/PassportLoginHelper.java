/*
 * Decides which sign-in method to offer and reports it as a JSON object with userName,
 * loginAction, operator, protocol and otherLoginAction. The post methods run the checks on the SDK
 * worker; checkLoginType tries finger login first, then a prefetched carrier phone that matches
 * the stored user, then one-tap login after fetching the phone, and otherwise the last-used
 * third-party way. Results reach the caller's callback through StringUtils.handler. The guide path
 * limits how often it runs by a stored show time and count, and when allowed it runs the same
 * check and opens the login page for certain actions.
 */
package app.login.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import app.keyboard.CaptchaUtils;
import auth.util.DeviceFeatures;
import auth.util.JsonUtil;
import auth.util.LogBuffer;
import auth.util.PassportPreferences;
import auth.util.StringUtils;
import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.passportsdk.model.UserInfo;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.passport.PassportHelper;
import org.velreren.video.module.icommunication.Callback;
import passport.api2.PassportSdk;
import passport.core.PassportController;

/**
 * Single shared instance with no fields of its own; guide counters and times live in
 * PassportPreferences, and the prefetch flag in PassportHelper.
 */
public class PassportLoginHelper {
    private final static PassportLoginHelper instance = new PassportLoginHelper();

    private PassportLoginHelper() {
    }

    public static PassportLoginHelper getInstance() {
        return instance;
    }

    /**
     * Runs the login-type check on the worker and lets handleLoginAction decide whether to open
     * the page; only onSuccess is overridden here.
     */
    private void loadLoginInfo(final Activity activity) {
        postPreLoginCheck(activity,new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                handleLoginAction(activity,object);
            }
        });
    }

    /**
     * A missing loginAction reads as 0 and opens nothing. For example, the finger result 35 opens
     * the page with the whole JSON as its text, while the default 10 from getLastLoginAction opens
     * nothing.
     */
    private void handleLoginAction(Activity activity,JSONObject data) {
        int loginAction = JsonUtil.getIntOrZero(data,"loginAction");
        // only these login actions open the login page
        switch (loginAction) {
            case 27:
            case 28:
            case 33:
            case 35:
            case 40:
                showLoginPage(activity,String.valueOf(data),loginAction);
                break;
            default:
                break;
        }
    }

    /**
     * Starts a quick phone fetch and times the answer. A success that arrives after
     * timeoutInMillis becomes a failure: with 3000, a reply at 3500 ms goes to onFail. The caller
     * gets null either way; nothing here cancels the fetch or waits for it.
     */
    private void fetchPhoneNumber(Context context, final long timeoutInMillis, final Callback callback) {
        final long startTime = System.currentTimeMillis();
        PassportHelper.quickGetPhone(context, new Callback<Object>() {
            @Override
            public void onSuccess(Object obj) {
                long duration = System.currentTimeMillis() - startTime;
                if (duration > timeoutInMillis) {
                    onFail(obj);
                } else {
                    if (callback != null) {
                        callback.onSuccess(null);

                        LogBuffer.logInfo("PassportLoginTypeOuterHelper:","preMobilePhoneNum success");
                    }
                }
            }

            @Override
            public void onFail(Object obj) {
                if (callback != null) {
                    callback.onFail(null);
                    LogBuffer.logInfo("PassportLoginTypeOuterHelper:","preMobilePhoneNum failed");
                }
            }
        });
    }

    private void sendLoginAction(Context context, String uname, int loginaction,
                                 String protocol, String operator, Callback callback) {
        // An empty or null protocol is replaced by the default protocol string, so callers may
        // pass either.
        if (TextUtils.isEmpty(protocol)) {
            Context ctx = PassportSdk.getContext();
            protocol = ctx.getString(R.string.psdk_default_protocol);
        }
        LogBuffer.logInfo("PassportLoginTypeOuterHelper:", "return loginaction is " + loginaction);
        final JSONObject object = new JSONObject();

        // A JSONException is only logged, so the callback can receive a partly filled object.
        try {
            object.put("userName", uname);
            object.put("loginAction", loginaction);
            object.put("operator", operator);
            object.put("protocol", protocol);
            object.put("otherLoginAction", 10);
        } catch (JSONException e) {
            LogBuffer.logInfo("PassportLoginTypeOuterHelper:",e.getMessage());
        }

        // Posting hands the result to StringUtils.handler instead of calling it on the current
        // worker thread.
        if (callback != null) {
            app.passport.settings.StringUtils.handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(object);
                }
            });
        }
    }

    final void sendLoginActionWithProtocol(Context context, String uname, int loginaction, String protocol, Callback callback) {
        sendLoginAction(context, uname, loginaction, protocol, "", callback);
    }

    /**
     * Chooses the carrier protocol from LoginSession's auth type 1, 2 or 3; any other type gets an
     * empty one, which sendLoginAction replaces with the default. The type is also sent as the
     * operator text, e.g. type 2 sends operator "2" with action 40.
     */
    private void sendMobileLoginAction(Context context, String uname, Callback callback) {
        String protocol;
        int currentSimOperator = LoginSession.getInstance().getAuthType();
        switch (currentSimOperator) {
            case 1:
                protocol = PassportSdk.getContext().getString(R.string.psdk_default_protocol_witi_cmcc_single);
                LogBuffer.logInfo("PassportLoginTypeOuterHelper:", "mobile callback return 中国移动");
                break;
            case 2:
                protocol = PassportSdk.getContext().getString(R.string.psdk_default_protocol_witi_cucc_single);
                LogBuffer.logInfo("PassportLoginTypeOuterHelper:","mobile callback return 中国联通");
                break;
            case 3:
                protocol = PassportSdk.getContext().getString(R.string.psdk_default_protocol_witi_ctcc_single);
                LogBuffer.logInfo("PassportLoginTypeOuterHelper:","mobile callback return 中国电信");
                break;
            default:
                protocol = "";
                LogBuffer.logInfo("PassportLoginTypeOuterHelper:", "mobile callback return nono");
                break;
        }
        sendLoginAction(context,uname,40,protocol,String.valueOf(currentSimOperator),callback);
        LogBuffer.logInfo("PassportLoginTypeOuterHelper:",
                "mobile login type : " + currentSimOperator);
    }

    /**
     * Called from checkGuideDisplay after 7 days with 3 or more shows. The first time through, it
     * sets the exit sign and shows. With both exit and sign set, it clears the sign and zeroes
     * show time and count, then shows; with the sign clear, it shows only while the close count is
     * under 3.
     */
    private void showGuideDialog(Context context) {
        boolean isGuideMobileLoginExit = PassportPreferences.isGuideMobileLoginExit();
        boolean isGuideMobileLoginExitSign = PassportPreferences.isGuideMobileLoginExitSign();
        if (isGuideMobileLoginExit) {
            if (isGuideMobileLoginExitSign) {
                PassportPreferences.setGuideMobileLoginExitSign(false);
                PassportPreferences.setGuideMobileLoginShowTime(0);
                PassportPreferences.setGuideMobileLoginShowNum(0);
            } else {
                int showNum = PassportPreferences.getGuideMobileLoginCloseNum();
                if (showNum < 3) {
                    LogBuffer.logInfo("PassportLoginTypeOuterHelper:","close time < 3, show dialog");
                } else {
                    return;
                }
            }
        } else {
            PassportPreferences.setGuideMobileLoginExitSign(true);
        }

        loadLoginInfo((Activity)context);
    }

    /**
     * Returns true only after sending the mobile action, so callers fall back on false. With no
     * stored token it always sends; otherwise the phone formatted from uname and token must equal
     * LoginSession's uid, or the token must contain "@".
     */
    final boolean checkPhoneMatch(Context context, Callback callback) {
        UserInfo userInfo = PassportSdk.getCurrentUserInfo();
        String cookie = userInfo.getToken();
        String phoneNumber = LoginSession.getInstance().getUid();
        if (TextUtils.isEmpty(cookie)) {
            sendMobileLoginAction(context, phoneNumber, callback);
            return true;
        }

        String phone = CaptchaUtils.formatPhoneNumber(userInfo.getUname(), cookie);
        if (phone.equals(phoneNumber) || (!TextUtils.isEmpty(cookie) && cookie.contains("@"))) {
            sendMobileLoginAction(context, phoneNumber, callback);
            return true;
        }

        return false;
    }

    /**
     * Decides from the stored time and count whether the guide may show, and loads the login page
     * when it may. A context that is not an activity, or a switched-off guide, stops it first.
     */
    final void checkGuideDisplay(Context context) {
        if (!(context instanceof Activity)) {
            LogBuffer.logInfo("PassportLoginTypeOuterHelper:",
                    "context not a activity so return");
            return;
        }

        boolean isGuid = PassportPreferences.isGuideMobileLogin();
        if (!isGuid) {
            LogBuffer.logInfo("PassportLoginTypeOuterHelper:",
                    "guide switch 1 is off, so return");
            return;
        }

        long nowTime = System.currentTimeMillis();
        long packageUpdateTime = StringUtils.getLastUpdateTime(context);
        long psdkLastUpdateTime = PassportPreferences.getPsdkLastUpdateTime();
        int showNum = PassportPreferences.getGuideMobileLoginShowNum();
        long showTime = PassportPreferences.getGuideMobileLoginShowTime();
        // After an app update, the count is capped at 1 and the show time moved back to at least 7
        // days ago, so the guide is due again. For example, shown 2 days ago with count 5, it
        // becomes 7 days ago with count 1 and loads at once.
        if (packageUpdateTime != 0 && packageUpdateTime != psdkLastUpdateTime) {
            if (showNum > 1) {
                showNum = 1;
                PassportPreferences.setGuideMobileLoginShowNum(showNum);
            }
            long bounds = nowTime - (7 * DateUtils.DAY_IN_MILLIS);
            if (showTime > bounds) {
                showTime = bounds;
                PassportPreferences.setGuideMobileLoginShowTime(showTime);
            }

            PassportPreferences.setPsdkLastUpdateTime(packageUpdateTime);
        }

        // A show time of 0 means it was never shown, so the page loads without the 7-day check.
        if (showTime == 0) {
            loadLoginInfo((Activity)context);
            LogBuffer.logInfo("PassportLoginTypeOuterHelper:", "first enter，so showDialog");
            return;
        }

        long dd = nowTime - showTime;
        // At least 7 days must pass since the last show; under 3 shows it loads directly,
        // otherwise showGuideDialog applies the close-count rules.
        if (dd >= (7 * DateUtils.DAY_IN_MILLIS)) {
            if (showNum < 3) {
                loadLoginInfo((Activity)context);
                LogBuffer.logInfo("PassportLoginTypeOuterHelper:",
                        "first enter or now - lastshowTime " +
                                " duration >= 7天 & show num < 3次，so showDialog");
            } else {
                showGuideDialog(context);
            }
        }
    }

    final void checkLoginType(Context context, Callback<JSONObject> callback) {
        final Context targetContext = context == null ? PassportSdk.getContext() : context;

        String loginType;
        UserInfo userInfo = PassportSdk.getCurrentUserInfo();
        String cookie = userInfo.getToken();
        String uname = userInfo.getUname();
        // Finger login comes first: it names the formatted phone when both uname and token exist,
        // else the raw token, and uses action 35 with the default protocol.
        if (com.iqiyi.passportsdk.thirdparty.finger.FingerLoginHelper.canLoginByFinger()) {
            if (!TextUtils.isEmpty(uname) && !TextUtils.isEmpty(cookie)) {
                loginType = CaptchaUtils.formatPhoneNumber(uname, cookie);
            } else {
                loginType = cookie;
            }
            sendLoginActionWithProtocol(targetContext, loginType, 35, null, callback);
            LogBuffer.logInfo("PassportLoginTypeOuterHelper:", "return finger login");
        } else if (PassportHelper.isPrefetchValid() && checkPhoneMatch(targetContext, callback)) {
            LogBuffer.logInfo("PassportLoginTypeOuterHelper:", "return mobile login");
        } else if (PassportHelper.isOneKeyLoginAvailable(targetContext)) {
            // One-tap login first fetches the phone with a 3-second cutoff; a late or failed
            // fetch, or a phone that does not match, falls back to the last-used way.
            checkMobileLoginDelayed(targetContext, new Callback() {
                @Override
                public void onFail(Object data) {
                    checkOtherLoginWay(targetContext, callback);
                }

                @Override
                public void onSuccess(Object data) {
                    if (checkPhoneMatch(targetContext, callback)) {
                        LogBuffer.logInfo("PassportLoginTypeOuterHelper:", "pre phoneNum success, return mobile login");
                    } else {
                        checkOtherLoginWay(targetContext, callback);
                    }
                }
            });
        } else {
            checkOtherLoginWay(targetContext, callback);
        }
    }

    /**
     * Same order as checkLoginType but without the finger step and with a 4-second cutoff; the
     * fallback is action -1 with an empty name and protocol instead of the last-used way.
     */
    final void checkOtherLogin(Context context, Callback callback) {
        final Context targetContext = context == null ? PassportSdk.getContext() : context;

        if (PassportHelper.isPrefetchValid() && checkPhoneMatch(targetContext, callback)) {
            return;
        }

        if (PassportHelper.isOneKeyLoginAvailable(targetContext)) {
            fetchPhoneNumber(targetContext, 4000, new Callback() {
                @Override
                public void onFail(Object data) {
                    sendLoginActionWithProtocol(targetContext, "", -1, "", callback);
                }

                @Override
                public void onSuccess(Object data) {
                    if (!checkPhoneMatch(targetContext, callback)) {
                        sendLoginActionWithProtocol(targetContext, "", -1, "", callback);
                    }
                }
            });
        } else {
            sendLoginActionWithProtocol(targetContext, "", -1, "", callback);
        }
    }

    private void checkMobileLoginDelayed(Context context, final Callback callback) {
        fetchPhoneNumber(context, 3000L, callback);
    }

    /**
     * Maps the last platform type to an action: 4 gives 28 if the SDK actions are verified and
     * supported, and 29 gives 27 if package com.tencent.mm is installed and the actions are bound.
     * Any other type, or a failed check, keeps 10.
     */
    public int getLastLoginAction(Context context) {
        int loginAction = 10;
        LogBuffer.logInfo("PassportLoginTypeOuterHelper:", "getLastLoginAction");
        PassportController.PassportActions actions = PassportSdk.getSettings().getActions();
        int lastUserType = DeviceFeatures.getPlatformType();
        switch (lastUserType) {
            case 4:
                if (actions.isVerified() && actions.isSupported(context)) {
                    loginAction = 28;
                    LogBuffer.logInfo("PassportLoginTypeOuterHelper:", "checkOtherLoginWay, return QQ");
                }
                break;

            case 29:
                if (StringUtils.isPackageInstalled(context, "com.tencent.mm") && actions.isBound()) {
                    loginAction = 27;
                    LogBuffer.logInfo("PassportLoginTypeOuterHelper:", "checkOtherLoginWay, return wechat");
                }
                break;
        }

        LogBuffer.logInfo("PassportLoginTypeOuterHelper:", "getLastLoginAction is : " + lastUserType);
        return loginAction;
    }

    /**
     * Offers the last-used way under the last user name; the null protocol becomes the default
     * one.
     */
    public void checkOtherLoginWay(Context context, final Callback callback) {
        LogBuffer.logInfo("PassportLoginTypeOuterHelper:", "checkOtherLoginWay");
        String phone = PassportSdk.getCurrentUserInfo().getLastUname();
        int loginAction = getLastLoginAction(context);
        sendLoginActionWithProtocol(context, phone, loginAction, null, callback);
    }

    /**
     * The context must be an Activity, since it is cast; the page opens with empty data and
     * request code 20001.
     */
    public void openLoginPage(Context context) {
        PassportSdk.getSettings().openActivityWithCode((Activity)context, "", 20001);
    }

    /**
     * Moves checkLoginType onto the SDK worker; every outcome still reaches the callback through
     * the post in sendLoginAction.
     */
    public void postPreLoginCheck(final Context context, final Callback callback) {
        PassportSdk.getConfig().runOnWorker(new Runnable() {
            @Override
            public void run() {
                checkLoginType(context,callback);
            }
        });
    }

    /**
     * Runs the guide check on the worker; the page itself opens on the UI thread through
     * showLoginPage.
     */
    public void postGuideCheck(final Context context) {
        PassportSdk.getConfig().runOnWorker(new Runnable() {
            @Override
            public void run() {
                checkGuideDisplay(context);
            }
        });
    }

    public void postOtherLoginCheck(final Context context, final Callback callback) {
        PassportSdk.getConfig().runOnWorker(new Runnable() {
            @Override
            public void run() {
                checkOtherLogin(context,callback);
            }
        });
    }

    /**
     * Skips a null or finishing activity, then opens the page on the UI thread with the JSON text
     * and request code 2.
     */
    private void showLoginPage(final Activity activity, final String jsonStr, final int i) {
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PassportSdk.getSettings().openActivityWithCode(activity,jsonStr,2);
                }
            });
        }
    }

    /** Forgets the prefetched carrier phone, so that the next sign-in fetches it again. */
    public void clearMobileLoginInfo(Context context) {
        PassportHelper.setPrefetchDone(false);
    }

    /** Prefetches the carrier phone for one-tap sign-in; nobody waits for the result. */
    public void prefetchMobileLoginInfo(Context context) {
        // With a null callback, fetchPhoneNumber neither reports nor logs the outcome.
        fetchPhoneNumber(context, 3000L, null);
    }
}
