/*
 * Static entry points built on PassportSdk. The init overload that takes a process name decides
 * whether this is the main process, then the boolean overload runs the SDK init and, in the main
 * process only, registers IPassportApi. The deprecated login, finger and lookup methods forward
 * straight to LoginService, FingerLoginHelper and getService.
 */
package passport.module;

import android.content.Context;

import app.passport.settings.StringUtils;

import com.iqiyi.passportsdk.iface.IPassportApi;
import com.iqiyi.passportsdk.login.LoginFlowListener;
import com.iqiyi.passportsdk.login.LoginService;
import com.iqiyi.passportsdk.thirdparty.finger.FingerLoginHelper;

import account.helper.BindActionCallback;

import passport.api2.PassportSdk;
import passport.core.LifecycleCallback;
import passport.core.PassportConfig;

/**
 * 账户对外接口
 */
public class PassportApi extends PassportSdk {

    @Deprecated
    public static void loginByParams(int loginParams, String passportUid, String email, String authCookie,
                                     BindActionCallback bindActionCallback) {
        LoginService.getInstance().loginWithParams(loginParams, passportUid, email, authCookie, bindActionCallback);
    }

    public static void init(Context context, PassportConfig passportConfig,
                            LifecycleCallback callback, String callerProcessName) {
        // An empty callerProcessName makes the code look up the running process name. A process
        // counts as main only when its name equals the package name exactly, so a name made of the
        // package plus ":push" is not main.
        String currProcessName = StringUtils.isEmpty(callerProcessName) ?
                StringUtils.getProcessName(context) : callerProcessName;
        boolean isMainProcess = context.getPackageName().equals(currProcessName);
        init(context, passportConfig, callback, isMainProcess);
    }

    public static void init(Context context, PassportConfig passportConfig,
                            LifecycleCallback callback, boolean isMainProcess) {
        PassportSdk.init(context, passportConfig, callback, isMainProcess);

        // Registering IPassportApi and setting initialized to 2 happen only in the main process,
        // after PassportSdk.init has run. Other processes get neither.
        if (isMainProcess) {
            registerService(IPassportApi.class);
            initialized = 2;
        }
    }

    @Deprecated
    public static void loginSimple(String userName, String pwd, String pwdType, LoginFlowListener callback) {
        // Chains to loginWithExtra with an empty initRpage. That method adds a null initPaopao
        // before LoginService.login is reached.
        loginWithExtra(userName, pwd, pwdType, "", callback);
    }

    @Deprecated
    public static void loginWithExtra(String userName, String pwd, String pwdType, String initRpage, LoginFlowListener callback) {
        loginWithExtraAndCallback(userName, pwd, pwdType, initRpage, null, callback);
    }

    @Deprecated
    public static void loginWithExtraAndCallback(String userName, String pwd, String pwdType, String initRpage, String initPaopao, LoginFlowListener callback) {
        LoginService.getInstance().login(userName, pwd, pwdType, initRpage, initPaopao, callback);
    }

    public static void clearThirdPartyLogin() {
        // Only delegates to FingerLoginHelper.checkFingerStatus.
        FingerLoginHelper.checkFingerStatus();
    }

    /**
     * Use static function getService.
     */
    @Deprecated
    public static IPassportApi getPassportApi2() {
        return getService(IPassportApi.class);
    }
}
