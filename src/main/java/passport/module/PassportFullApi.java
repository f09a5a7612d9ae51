package passport.module;

import android.content.Context;

import app.passport.settings.StringUtils;

import com.iqiyi.passportsdk.login.LoginService;
import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.passportsdk.mdevice.IMdeviceApi;
import com.iqiyi.passportsdk.model.UserInfo;

import org.velreren.android.video.ui.account.extraapi.IPassportExtraApi;

import passport.core.LifecycleCallback;
import passport.core.PassportConfig;

/**
 * 账户接口
 */
public final class PassportFullApi extends PassportApi {

    /**
     * 初始化
     *
     * @param context    上下文
     * @param initConfig 初始化配置
     * @param callback   生命周期回调实现类
     */
    public static void init(Context context, PassportConfig initConfig,
                            LifecycleCallback callback, String callerProcessName) {

        // This uses the same process rule as PassportApi.init. An empty callerProcessName means
        // the current process, and main means the name equals the package name.
        String currProcessName = StringUtils.isEmpty(callerProcessName) ?
                StringUtils.getProcessName(context) : callerProcessName;
        boolean isMainProcess = context.getPackageName().equals(currProcessName);
        // Base init must run first, because it registers IPassportApi and sets initialized to 2.
        // That value is raised to 3 only after the extra services and factories are in place.
        PassportApi.init(context, initConfig, callback, isMainProcess);
        if (isMainProcess) {
            registerService(IMdeviceApi.class);
            registerService(IPassportExtraApi.class);

            app.login.ui.ModuleInitializer.initialize();
            ModuleInitializer.registerFactories();

            initialized = 3;
        }
    }

    /**
     * The sign-in that an auth request (action 313) starts: the session keeps the page that asked and
     * whether the device is offline, and the given auth cookie signs in.
     */
    public static void startAuthProcess(Context context, String pageParam, boolean offline, String authCookie) {
        LoginSession.getInstance().setPageParamValue(pageParam);
        LoginSession.getInstance().setOffline(offline);
        LoginService.getInstance().loginByCookie(authCookie, null);
    }

    @Deprecated
    public static Context getAppContext() {
        return getContext();
    }

    @Deprecated
    public static UserInfo getCurrentUser() {
        return getCurrentUserInfo();
    }
}
