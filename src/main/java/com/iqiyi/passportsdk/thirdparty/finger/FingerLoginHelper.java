/*
 * Decides whether fingerprint login and payment can be offered, and forwards each finger action to
 * LoginHelper. Support checks combine client settings, stored PassportPrefs and
 * PassportPreferences flags, device hardware and permission, and the keystore key. Most failing
 * checks call resetFingerSettings and send a numbered failure reason, at most once per reason,
 * through reportFingerFailure. Most action methods use finger type 1 when LoginHelper reports
 * finger enabled and 2 otherwise before delegating. lastCheckTime is the only field; other state
 * is read from and written to the preference helpers.
 */
package com.iqiyi.passportsdk.thirdparty.finger;

import android.content.pm.PackageManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.text.TextUtils;

import passport.module.AccountState;
import account.helper.LoginCallback;
import account.helper.LoginHelper;
import auth.util.LogBuffer;
import auth.util.PassportPreferences;
import passport.api2.PassportSdk;
import passport.api2.UserInfoHelper;
import passport.api.cache.CacheAccessor;
import passport.login.LoginManager;
import app.passport.settings.DebugLog;
import app.passport.settings.ExceptionLogger;
import app.passport.settings.PassportPrefs;
import app.passport.settings.PingbackSender2;
import app.passport.settings.StringUtils;

import com.iqiyi.passportsdk.login.LoginSession;

public class FingerLoginHelper
{

    /**
     * Time in milliseconds of the last background status check, used to throttle checkFidoSupport.
     * It starts at 0, so the first unsupported result always schedules a check.
     */
    private static long lastCheckTime = 0L;

    public FingerLoginHelper()
    {
    }

    private static void notifyCallback(LoginCallback callback, String code, String msg)
    {
        if (callback != null)
            callback.onError(code, msg);
    }

    public static void reportFailure(String reason)
    {
        reportFingerFailure(reason, "0");
    }

    /**
     * Each gate logs and returns false, in this order. The stored per-uid flag from
     * isFingerCheckFailed must be true and a finger must be registered. checkFingerSupport(true)
     * must pass, and a device token and a stored finger phone number must exist. Then, if
     * LoginManager is inactive and the finger type is 3, the device also needs API 24 or higher,
     * the app-keystore preference and an existing key.
     */
    public static boolean canLoginByFinger()
    {
        if (!isFingerCheckFailed())
        {
            LogBuffer.logInfo("FingerSDKLoginHelper-->", "user already checked finger failed, so cant login by finger");
            return false;
        }
        if (!hasFingerRegistered())
        {
            LogBuffer.logInfo("FingerSDKLoginHelper-->", "current finger is not useful, cant login by finger");
            return false;
        }
        if (!isFingerLoginSwitchOn())
        {
            LogBuffer.logInfo("FingerSDKLoginHelper-->", "requestFingerLogin not enable ");
            return false;
        }
        if (TextUtils.isEmpty(AccountState.getDeviceToken()))
        {
            LogBuffer.logInfo("FingerSDKLoginHelper-->", "uid is null , so return");
            return false;
        }
        if (TextUtils.isEmpty(PassportPreferences.getFingerPhoneNum()))
        {
            LogBuffer.logInfo("FingerSDKLoginHelper-->", "lastUserPhoneNum is null , so return");
            return false;
        }
        boolean managerActive = LoginManager.getInstance().isActive();
        boolean result = true;
        if (!managerActive && PassportPreferences.getFingerType() == 3)
        {
            boolean sdkSupported = isSdkVersionSupported();
            boolean hasKey = FingerKeystoreHelper.hasKey();
            if (!sdkSupported || !hasKey)
                result = false;
        }
        return result;
    }

    public static boolean checkFidoSupport()
    {
        if (!PassportSdk.isLoggedIn())
        {
            LogBuffer.logInfo("FingerSDKLoginHelper-->", " user is logout, so return");
            return false;
        }
        if (StringUtils.isEmpty(UserInfoHelper.getPreferenceSuffix()))
        {
            LogBuffer.logInfo("FingerSDKLoginHelper-->", "user uerId is empty, so return");
            return false;
        }
        if (StringUtils.isEmpty(UserInfoHelper.getCookie()))
        {
            LogBuffer.logInfo("FingerSDKLoginHelper-->", "user phone is empty , so return");
            return false;
        }
        // checkFingerSupport(false) also sets LoginManager's active state to the stored FIDO flag.
        boolean supported = checkFingerSupport(false);
        if (!supported)
        {
            long now = System.currentTimeMillis();
            // 0xea60 is 60,000 ms, so an unsupported result starts FingerCheckTask at most once a
            // minute. Example: calls at t, t+30 s and t+61 s start tasks at t and t+61 s only.
            if (now - lastCheckTime > 0xea60L)
            {
                lastCheckTime = now;
                PassportSdk.getConfig().execute(new FingerCheckTask());
            }
        }
        LogBuffer.logInfo("FingerSDKLoginHelper-->", "user support fido result : " + supported);
        return supported;
    }

    /**
     * A forLogin of true checks the login switch and false checks the pay switch. With false, the
     * stored FIDO support becomes both the result and the LoginManager active state. With true,
     * FIDO support wins. Without it, keystore support decides and active is set to false.
     */
    public static boolean checkFingerSupport(boolean forLogin)
    {
        String reason;
        // Gates run in order: the client finger-login setting, then the plugin (if missing, QoS
        // pingback 0 is sent), then the login or pay switch, then the hardware. Failures at the
        // first two gates and at the hardware gate log the reason and return false.
        if (!PassportSdk.getSettings().getClient().isFingerLoginEnabled())
            reason = "figner login enable is false";
        else
        if (!PassportSdk.getSettings().getClient().isPluginInstalled())
        {
            PingbackSender2.sendQosPingback(0, "");
            reason = "share plugin is not installed";
        } else
        {
            if (forLogin)
            {
                if (!PassportPrefs.isFingerLoginEnabled())
                {
                    DebugLog.log("FingerSDKLoginHelper-->", "finger login switch is off");
                    return false;
                }
            } else
            if (!PassportPrefs.isFidoPaySwitchOn())
            {
                DebugLog.log("FingerSDKLoginHelper-->", " finger pay switch is off");
                return false;
            }
            // isFingerHardwareAvailable may reset settings and send failure reports, so this check
            // changes stored state.
            if (isFingerHardwareAvailable())
            {
                boolean fidoLogin = PassportPrefs.isFidoLogin();
                if (!forLogin)
                {
                    LoginManager.getInstance().setActive(fidoLogin);
                    LogBuffer.logInfo("FingerSDKLoginHelper-->", "support fido result : " + fidoLogin);
                    return fidoLogin;
                }
                boolean keystoreLogin = PassportPrefs.isKeystoreLogin();
                if (fidoLogin)
                {
                    LogBuffer.logInfo("FingerSDKLoginHelper-->", "support fido");
                    LoginManager.getInstance().setActive(true);
                    return true;
                }
                LoginManager.getInstance().setActive(false);
                LogBuffer.logInfo("FingerSDKLoginHelper-->", "is support keystore : " + keystoreLogin);
                return keystoreLogin;
            }
            reason = "phone not support finger";
        }
        DebugLog.log("FingerSDKLoginHelper-->", reason);
        return false;
    }

    /**
     * The status check that FingerCheckTask runs. Without the plugin, it records when the plugin
     * was first found missing and reports reason 2 once that is over 7 days old. It then resets
     * settings. With the plugin, rooted devices report reason 4 and a disabled switch reports 6,
     * both after a reset. A check within the last 7 days is skipped; otherwise LoginHelper queries
     * the verify type.
     */
    public static void checkFingerStatus()
    {
        if (!isFingerHardwareAvailable())
        {
            LogBuffer.logInfo("FingerSDKLoginHelper-->", "phone not support finger");
            return;
        }
        if (!PassportSdk.getSettings().getClient().isPluginInstalled())
        {
            long lastInstalledTime = PassportPreferences.getFingerLastInstalledTime();
            // The first missing-plugin call only stores the time. Later calls compare against it;
            // for example, a time stored 8 days ago exceeds 604,800,000 ms and reports reason 2.
            if (lastInstalledTime == 0L)
                PassportPreferences.setFingerLastInstalledTime(System.currentTimeMillis());
            else
            if (System.currentTimeMillis() - lastInstalledTime > 604800000L)
                reportFailure("2");
            PingbackSender2.sendQosPingback(0, "");
            resetFingerSettings();
            LogBuffer.logInfo("FingerSDKLoginHelper-->", "finger_login_disable bacause of passport plugin not installed");
        } else
        {
            if (auth.util.StringUtils.isRooted())
            {
                resetFingerSettings();
                reportFailure("4");
                LogBuffer.logInfo("FingerSDKLoginHelper-->", "root device cant open finger login");
                return;
            }
            if (!PassportPreferences.isFingerLoginEnabled())
            {
                resetFingerSettings();
                reportFailure("6");
                LogBuffer.logInfo("FingerSDKLoginHelper-->", "finger_login_enable switch off");
                return;
            }
            // Example: a last check 3 days ago returns early, while one 8 days ago queries again.
            if (System.currentTimeMillis() - PassportPreferences.getCheckFingerTime() < 604800000L)
            {
                LogBuffer.logInfo("FingerSDKLoginHelper-->", "check time is in 7 * 24 hours, so not check again");
                return;
            }
            LoginHelper.getInstance().queryFingerVerifyType();
            return;
        }
    }

    /**
     * Asks LoginHelper to delete the finger, then clears the registered flag and the per-uid
     * enabled flag locally.
     */
    public static void clearFingerState()
    {
        LoginHelper.getInstance().deleteFinger();
        setFingerRegistered(false);
        setFingerLoginEnabled(false);
    }

    public static void bindFinger(String s, String s1, LoginCallback logincallback)
    {
        int fingerType;
        if (LoginHelper.getInstance().isFingerEnabled())
            fingerType = 1;
        else
            fingerType = 2;
        String deviceToken = AccountState.getDeviceToken();
        LoginHelper.getInstance().confirmFingerLogin2(s, deviceToken, fingerType, s1, logincallback);
    }

    public static boolean hasFingerRegistered()
    {
        return PassportPrefs.isFingerAlreadyRegistered();
    }

    /**
     * Returns the stored availed-with-uid flag, which setFingerLoginEnabled writes.
     */
    public static boolean isFingerCheckFailed()
    {
        return PassportPrefs.isFingerAvailedWithUid();
    }

    /**
     * Checks, in order: API 23 or higher, USE_FINGERPRINT permission, detected hardware, enrolled
     * fingerprints and a secure lock screen. Each failure resets settings and returns false. The
     * reasons sent are 0, 5, 3 or 7, and 111 when there is no secure lock screen. Exceptions from
     * FingerprintManager count as false.
     */
    public static boolean isFingerHardwareAvailable()
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            resetFingerSettings();
            reportFailure("0");
            DebugLog.log("FingerSDKLoginHelper-->", "finger_login_disable because of version < 6.0");
            return false;
        }
        Context context = PassportSdk.getContext();
        // Any result other than PERMISSION_GRANTED is treated as missing permission and reported as reason 5.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(context, "android.permission.USE_FINGERPRINT") != PackageManager.PERMISSION_GRANTED)
        {
            resetFingerSettings();
            reportFailure("5");
            DebugLog.log("FingerSDKLoginHelper-->", "finger_login_disable because of no permission");
            return false;
        }
        FingerprintManager fingerprintManager = (FingerprintManager)context.getSystemService("fingerprint");
        boolean hardwareDetected;
        boolean hasEnrolled;
        if (fingerprintManager != null)
            try
            {
                hardwareDetected = fingerprintManager.isHardwareDetected();
            }
            catch (RuntimeException e)
            {
                hardwareDetected = false;
                ExceptionLogger.logError(e);
            }
        else
            hardwareDetected = false;
        if (fingerprintManager != null)
            try
            {
                hasEnrolled = fingerprintManager.hasEnrolledFingerprints();
            }
            catch (RuntimeException e)
            {
                hasEnrolled = false;
                ExceptionLogger.logError(e);
            }
        else
            hasEnrolled = false;
        // Missing hardware reports 3. Hardware without enrolled fingers reports 7. The else branch
        // below resets settings in either case.
        if (!hardwareDetected)
            reportFailure("3");
        else
        if (!hasEnrolled)
            reportFailure("7");
        if (hardwareDetected && hasEnrolled)
        {
            if (!FingerKeystoreHelper.isDeviceSecure())
            {
                reportFailure("111");
                DebugLog.log("FingerSDKLoginHelper-->", "device is not secure because of don't has lock screen secret code");
                resetFingerSettings();
                return false;
            }
        } else
        {
            resetFingerSettings();
            DebugLog.log("FingerSDKLoginHelper-->", "finger_login_disable because of phone not has finger hardware or not has a finger");
            return false;
        }
        return true;
    }

    /**
     * Requires checkFingerSupport(true) to pass and a non-empty stored cookie.
     */
    public static boolean isFingerLoginAvailable()
    {
        boolean switchOn = isFingerLoginSwitchOn();
        boolean noCookie = StringUtils.isEmpty(UserInfoHelper.getCookie());
        return switchOn && !noCookie;
    }

    public static boolean isFingerLoginReady()
    {
        return isFingerLoginAvailable();
    }

    public static boolean isFingerLoginSwitchOn()
    {
        return checkFingerSupport(true);
    }

    public static boolean isFingerPayEnabled()
    {
        return PassportPrefs.isFingerAutoShowDialog();
    }

    /**
     * Requires API 24 or higher plus the app-keystore preference.
     */
    public static boolean isSdkVersionSupported()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && PassportPreferences.isUseAppFingerKeystore();
    }

    public static void payWithFinger(String s, String s1, LoginCallback logincallback)
    {
        LoginHelper.getInstance().regKeystoreFinger(s, s1, logincallback);
    }

    public static void registerFinger(String s, LoginCallback logincallback)
    {
        String userId = UserInfoHelper.getUserId();
        LoginHelper.getInstance().turnOnLoginFinger2(userId, s, logincallback);
    }

    /**
     * Sets the session's login-uuid flag before starting keystore login; registerFingerWithType
     * clears it for the other path.
     */
    private static void registerFingerDirect(String s, LoginCallback logincallback)
    {
        LoginSession.getInstance().setLoginUuidFlag(true);
        LoginHelper.getInstance().startKeystoreLogin(s, logincallback);
    }

    public static void registerFingerWithType(String s, String s1, LoginCallback logincallback)
    {
        LoginSession.getInstance().setLoginUuidFlag(false);
        boolean fingerEnabled = LoginHelper.getInstance().isFingerEnabled();
        // Direct keystore login happens only when LoginHelper reports finger not enabled and type
        // 3 has a key. Otherwise requestFingerLogin2 runs with type 1 or 2.
        if (!fingerEnabled && shouldRegisterDirect())
        {
            registerFingerDirect(s, logincallback);
            return;
        } else
        {
            int fingerType;
            if (fingerEnabled)
                fingerType = 1;
            else
                fingerType = 2;
            LoginHelper.getInstance().requestFingerLogin2(s, s1, fingerType, logincallback);
            return;
        }
    }

    public static void requestFingerPay(String s, LoginCallback logincallback)
    {
        LoginHelper.getInstance().preRegKeystore(s, logincallback);
    }

    /**
     * Sends QoS pingback 3 for every reason except 2, repeats included. It then sends the failure
     * pingback only once per reason, tracked by psdk_finger_has_send_ plus the reason in the
     * passport SharedPreferences. An empty reason sends nothing. Example: reason 5 reported twice
     * sends two QoS pingbacks but one failure pingback.
     */
    public static void reportFingerFailure(String reason, String s1)
    {
        if (TextUtils.isEmpty(reason))
            return;
        if (!"2".equals(reason))
            PingbackSender2.sendQosPingback(3, "");
        String sentKey = (new StringBuilder()).append("psdk_finger_has_send_").append(reason).toString();
        if (CacheAccessor.getBoolean(sentKey, false, "com.iqiyi.passportsdk.SharedPreferences"))
        {
            return;
        } else
        {
            CacheAccessor.putBoolean(sentKey, true, "com.iqiyi.passportsdk.SharedPreferences");
            // The query carries the user suffix, OS version, agent type, app version, device id
            // and type, the reason, and s1 as usc.
            StringBuilder builder = (new StringBuilder("https://pingback.example/v5/yhy/ffail")).append("?").append("pu=").append(UserInfoHelper.getPreferenceSuffix()).append("&os=").append(StringUtils.getOsVersion()).append("&agenttype=").append(PassportSdk.getEventApi().getAgentType()).append("&appver=").append(StringUtils.getVersionName(PassportSdk.getContext())).append("&device_id=").append(StringUtils.getDeviceId()).append("&device_type=").append(StringUtils.getDeviceType()).append("&freason=").append(reason).append("&usc=").append(s1);
            PassportSdk.getSettings().sendPingback(String.valueOf(builder));
            return;
        }
    }

    /**
     * Clears FIDO and keystore support and sets the check time to 0; checkFingerSupport then
     * returns false until those flags are set again.
     */
    public static void resetFingerSettings()
    {
        PassportPrefs.setFidoLogin(false);
        PassportPrefs.setKeystoreLogin(false);
        PassportPrefs.setCheckFingerTime(0L);
    }

    public static void setFingerLoginEnabled(boolean enabled)
    {
        PassportPrefs.setFingerAvailedWithUid(enabled);
    }

    public static void setFingerPayEnabled(boolean enabled)
    {
        PassportPrefs.setFingerAutoShowDialog(enabled);
    }

    /**
     * Registering also turns on the per-uid enabled flag. Unregistering leaves that flag
     * unchanged, so clearFingerState clears it separately.
     */
    public static void setFingerRegistered(boolean registered)
    {
        CacheAccessor.putBoolean("KEY_FINGER_ALREADY_REGISTER", registered, "com.iqiyi.passportsdk.SharedPreferences");
        if (registered)
            setFingerLoginEnabled(true);
    }

    /**
     * True only for finger type 3 with an existing keystore key.
     */
    private static boolean shouldRegisterDirect()
    {
        int fingerType = PassportPreferences.getFingerType();
        boolean hasKey = FingerKeystoreHelper.hasKey();
        return fingerType == 3 && hasKey;
    }

    /**
     * With the app-keystore preference, the keystore finger is turned off; otherwise logoutFinger2
     * runs with type 1 or 2.
     */
    public static void startFingerVerify(LoginCallback logincallback)
    {
        boolean useKeystore = PassportPreferences.isUseAppFingerKeystore();
        int fingerType = 2;
        if (useKeystore)
        {
            LoginHelper.getInstance().turnOffKeystoreFinger(logincallback);
            return;
        }
        if (LoginHelper.getInstance().isFingerEnabled())
            fingerType = 1;
        LoginHelper.getInstance().logoutFinger2(fingerType, logincallback);
    }

    public static void verifyPhone(String s, LoginCallback logincallback)
    {
        int fingerType;
        if (LoginHelper.getInstance().isFingerEnabled())
            fingerType = 1;
        else
            fingerType = 2;
        LoginHelper.getInstance().enableFingerLogin(s, fingerType, logincallback);
    }

    /**
     * When LoginHelper reports finger not enabled, the callback gets onError with an empty code
     * and message, and no request is made.
     */
    public static void verifyUser(String s, LoginCallback logincallback)
    {
        if (!LoginHelper.getInstance().isFingerEnabled())
        {
            notifyCallback(logincallback, "", "");
            return;
        } else
        {
            LoginHelper.getInstance().preSetFinger2(s, 1, 2, logincallback);
            return;
        }
    }

    public static void verifyWithType(String s, int i, LoginCallback logincallback)
    {
        int turnOn;
        if (LoginHelper.getInstance().isFingerEnabled())
            turnOn = 1;
        else
            turnOn = 2;
        // An i of 2 forces turnOn to 1, whatever LoginHelper reports.
        if (i == 2)
            turnOn = 1;
        LoginHelper.getInstance().setLoginFinger2(turnOn, s, i, logincallback);
    }

    /**
     * The arguments go to confirmKeystoreLogin in the order device token, s1, then s.
     */
    public static void verifyWithUid(String s, String s1, LoginCallback logincallback)
    {
        String deviceToken = AccountState.getDeviceToken();
        LoginHelper.getInstance().confirmKeystoreLogin(deviceToken, s1, s, logincallback);
    }
}
