/*
 * Runs session checks that are set off when the app returns to the foreground. init registers
 * BackToFrontListener. The check path compares the current device type with the stored one: a
 * change logs the user out and reports "BBB001", otherwise UpdateInfoRunnable runs on the config's
 * worker. refreshCookieInfo requests user info by user id, with SelfInfoCallback handling the
 * reply. checkSwitchFromIos stores a version-tagged check URL in the config, but only when the iOS
 * switch preference is on. The static enabled flag starts true; RefreshRunnable sets it false,
 * which moves later foreground checks onto the refreshAll path.
 */
package auth.util;

import android.app.Application;
import android.text.TextUtils;

import passport.api2.PassportSdk;
import passport.api2.UserInfoHelper;
import app.passport.settings.DebugLog;
import app.passport.settings.PassportPaths;
import app.passport.settings.PassportPrefs;
import app.passport.settings.PingbackSender;
import app.passport.settings.StringUtils;
import passport.module.ActivityWatcher;

public class AuthChecker {

    public static void init(Application application) {
        ActivityWatcher.getInstance().register(application, new BackToFrontListener());
    }

    static boolean isEnabled() {
        return AuthChecker.enabled;
    }

    /**
     * Read through isEnabled by BackToFrontListener and written directly by RefreshRunnable.
     */
    static boolean enabled = true;

    // 需要退出登录的错误码
    public static boolean isSuccessCode(String code) {
        // True only for exactly "A00001" or "A00005". The literals are the receivers, so a null
        // code gives false instead of throwing.
        return "A00001".equals(code) || "A00005"
                .equals(code);
    }

    // 更新用户信息
    static void checkUpdateInfo() {
        checkAndUpdateInfo();
    }

    private static void logCheckMessage(String message) {
        PingbackSender.sendVerifyProviderFailed("", message);
    }

    // 在后台检查是否从iOS切换
    static void refreshSelfInfo() {
        scheduleRefreshSelfInfo();
    }

    // 刷新用户信息和切换设备
    static void refreshAll() {
        scheduleRefreshAll();
    }

    // 获取APP版本名称
    public static String getAppVersionTag() {
        String versionName = PassportSdk.getEventApi().getVersionName();
        // The fixed tag is joined after the version name. For example, version name 12.1.0 gives a
        // tag that ends in "_12.1.0_10.10.5".
        String tag = "10.10.5";
        return "android_QYLogin_" + versionName + "_" + tag;
    }

    // 切换检查的地址
    private static String getCheckUrl() {
        // The version tag followed by ".json" is appended to a fixed base path.
        StringBuilder builder = new StringBuilder();
        builder.append("http://static.example/sdks/");
        builder.append(getAppVersionTag());
        builder.append(".json");
        // The static host follows the passport server's setting when it is set.
        return passport.api.ApiProxyFactory.pointAtSetting(builder.toString());
    }

    // 刷新用户信息
    static void refreshCookieInfo() {
        String cookie = UserInfoHelper.getUserId();
        // The value used as the request key is the user id. When it is null or empty, no request
        // is sent.
        if (TextUtils.isEmpty(cookie)) {
            DebugLog.log("AuthChecker", "authcookie is null , so return");
            return;
        }
        PassportSdk.sendRequest(cookie, new SelfInfoCallback());
    }

    // 判断设备类型
    private static boolean isDeviceTypeUnchanged() {
        String lastDeviceType = PassportPrefs.getLastUserDeviceType();
        String deviceType = StringUtils.getDeviceType();
        // When no type is stored, the type counts as unchanged, so an empty preference never
        // causes a logout.
        if (StringUtils.isEmpty(lastDeviceType)) {
            DebugLog.log("AuthChecker", "last deviceType is null");
            return true;
        }

        DebugLog.log("AuthChecker", "last deviceType is: " + lastDeviceType + " and now is: " + deviceType);
        // Exact, case-sensitive comparison; a null current type gives false and leads to logout.
        return lastDeviceType.equals(deviceType);
    }

    // 检查是从iOS切换过来的
    static void checkSwitchFromIos() {
        final boolean enabled = PassportPrefs.isIosSwitchOn(PassportSdk.getContext());
        // With the switch off, no URL is built and nothing is written to the config.
        if (!enabled) {
            DebugLog.log("AuthChecker", "switch from ios is off");
            return;
        }

        String prefsName = PassportPaths.getSwitchInfoPrefsName();
        String dirPath = PassportPaths.getPassportDirPath(PassportSdk.getContext());
        String url = getCheckUrl();
        // Arguments are the passport directory, the switch-info preferences name and the check
        // URL, in that order.
        PassportSdk.getConfig().putValueWithKey(dirPath, prefsName, url);
    }

    // 刷新
    private static void scheduleRefreshSelfInfo() {
        // Both schedule methods hand the work to the config's worker instead of running it on the
        // calling thread.
        PassportSdk.getConfig().runOnWorker(new RefreshSelfInfoRunnable());
    }

    // 刷新属性信息和切换设备
    private static void scheduleRefreshAll() {
        PassportSdk.getConfig().runOnWorker(new RefreshAllRunnable());
    }

    // 检查并更新信息
    private static void checkAndUpdateInfo() {
        // Logged out means nothing happens: no logout, no update.
        if (!PassportSdk.isLoggedIn()) {
            DebugLog.log("AuthChecker", "current user is logout, so not update info");
            return;
        }
        boolean unchanged = isDeviceTypeUnchanged();
        if (unchanged) {
            // 更新信息
            PassportSdk.getConfig().runOnWorker(new UpdateInfoRunnable());
        } else {
            // A changed device type logs out, shows an error with an empty message and code
            // "BBB001", and sends a pingback with the same code.
            PassportSdk.logout(true);
            PassportSdk.logoutCallback.showError("", "BBB001");
            logCheckMessage("BBB001");
        }
    }
}
