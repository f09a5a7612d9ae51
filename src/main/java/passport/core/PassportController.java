package passport.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.thirdparty.LoginUiCallback;
import com.iqiyi.passportsdk.thirdparty.ThirdpartyViewCallback;
import com.iqiyi.passportsdk.thirdparty.baidu.FailureCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

import org.velreren.basecore.context.BaseCoreContext;
import org.velreren.video.module.icommunication.Callback;
import passport.api2.PassportSdk;
import passport.http.HttpCallback;
import passport.settings.ApiCredentials;
import passport.settings.ThemeConfig;

/**
 * The host app implements this entry point for the passport code. It exposes page navigation,
 * login state and the two nested callback sets.
 */
public interface PassportController {
    /**
     * A host-side query and action set. Most calls take callbacks because their results arrive
     * asynchronously.
     */
    public static interface PassportActions {
        boolean isDebugMode();

        void notifyChange();

        void refresh();

        void attachFragment(Fragment aFragment);

        boolean isExpired();

        boolean isRegistered();

        void showMessage(String toastStr);

        boolean isVisible();

        void sendBean(int i, PassportExBean passportExBean, HttpCallback<PassportExBean> callback);

        void clearCache();

        void queryWithFlag(String key, boolean text, int flag, Callback<String> cb);

        void registerCallback(int type, Callback callback);

        /** Settings of the given type reach the callback through the host's registered callbacks. */
        default void loadSettings(int type, Callback callback) {
            registerCallback(type, callback);
        }

        boolean isOnline();

        void setThirdPartyListener(FailureCallback failureCallback);

        /**
         * The handler is passed in so the host decides which thread runs the delayed work.
         */
        void scheduleTask(long delayTime, String msg, Activity activity, Handler handler);

        boolean isAvailable(Context ctx);

        boolean isLocked();

        void clearSession();

        void startWithCallback(Context context, int type, Callback callback);

        /**
         * The context is held weakly so the call does not keep an Activity alive. It may already
         * be cleared when the host uses it.
         */
        void loginWithContext(String str, String str2, String str3, Bundle bundle, WeakReference<Context> contextWeakReference, FailureCallback failureCallback);

        /**
         * Returns the ApiCredentials holder.
         */
        ApiCredentials getImageSettings();

        boolean isBound();

        boolean isInstalled(Context context);

        boolean isVerified();

        boolean isFirstRun();

        boolean isNetworkReady();

        boolean isActive();

        boolean isPending();

        void loginWithBundle(String key, String value, Bundle bundle, FailureCallback cb);

        boolean isEnabled();

        boolean isSupportedLocale();

        boolean isSupported(Context ctx);

        ThemeConfig getThemeConfig();

        String getDeviceId();

        void logoutWithContext(Context context, ThirdpartyViewCallback thirdpartyViewCallback, LoginUiCallback loginUiCallback);

        void queryBundle(Context context, HttpCallback<Bundle> callback);

        void startThirdParty(Context context, int type, String data, int num, LoginUiCallback loginCallback, Callback callback);

        void updateWithFlag(String key, boolean text, int flag, Callback<String> cb);

        void launchLogin(Context context, ThirdpartyViewCallback thirdpartyViewCallback, LoginUiCallback loginUiCallback);

        boolean isTokenValid();

        void reset();

        /**
         * The host forwards activity results here so pending third-party logins can finish.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        boolean isCancelled();

        boolean isBlocked();

        // The Baidu and fingerprint code of the SDK calls the actions above under these names.

        default void onBaiduAuthorized(FailureCallback failureCallback) {
            setThirdPartyListener(failureCallback);
        }

        default void bindBaiduPhone(String key, String value, Bundle bundle, FailureCallback cb) {
            loginWithBundle(key, value, bundle, cb);
        }

        default void bindBaiduAccount(String str, String str2, String str3, Bundle bundle,
                                      WeakReference<Context> contextWeakReference, FailureCallback failureCallback) {
            loginWithContext(str, str2, str3, bundle, contextWeakReference, failureCallback);
        }

        default void invokeFlaggedAction(String key, boolean text, int flag, Callback<String> cb) {
            queryWithFlag(key, text, flag, cb);
        }

        /** The Baidu sign-in SDK needs no setup in this app. */
        default void initBaidu() {
        }

        /** This app runs no plugins, so the fingerprint plugin is never installed. */
        default boolean isPluginInstalled() {
            return false;
        }

        // The login pages, the page handler and the login notifier call the actions above under
        // these names (see getLoginConfig, getLoginBridge, getClientApi, getPageHandler and
        // getLoginNotifier).

        default boolean isFingerLoginEnabled() {
            return isPluginInstalled();
        }

        default void invokeAction(String key, boolean text, int flag, Callback<String> cb) {
            queryWithFlag(key, text, flag, cb);
        }

        /** The passport and its carrier one-tap helpers are built into this app, not loaded as a plugin. */
        default boolean isPluginBuiltIn() {
            return true;
        }

        default boolean isPassportPluginInstalled() {
            return isPluginInstalled();
        }

        /** The host keeps the WeChat app id where the device id slot is. */
        default String getWeixinAppId() {
            return getDeviceId();
        }

        default void setFragment(Fragment fragment) {
            attachFragment(fragment);
        }

        default void loginByMobile(Context context, int authType, String authToken, int flag,
                                   LoginUiCallback loginUiCallback, Callback callback) {
            startThirdParty(context, authType, authToken, flag, loginUiCallback, callback);
        }

        /** logoutWithContext launches the QQ authorisation, launchLogin the Weibo one. */
        default void loginByQQ(Context context, ThirdpartyViewCallback viewCallback, LoginUiCallback loginUiCallback) {
            logoutWithContext(context, viewCallback, loginUiCallback);
        }

        default void loginBySina(Context context, ThirdpartyViewCallback viewCallback, LoginUiCallback loginUiCallback) {
            launchLogin(context, viewCallback, loginUiCallback);
        }

        /**
         * The carrier one-tap helpers are built into this app (isPluginBuiltIn), so the one-tap login runs
         * through them, as the phone prefetch does; startThirdParty is for a host that brings its own.
         */
        default boolean useLocalMobileLogin() {
            return isPluginBuiltIn();
        }

        default boolean isQqEnabled(Context context) {
            return isSupported(context);
        }

        default boolean isQqSdkLoginAvailable(Context context) {
            return isSupported(context);
        }

        default boolean isWeiboSdkAvailable(Context context) {
            return isAvailable(context);
        }

        default boolean isLoginSdkReady(Context context) {
            return isInstalled(context);
        }

        default boolean isWxEnabled() {
            return isBound();
        }

        default boolean isWechatLoginBlocked() {
            return !isBound();
        }

        /** This app signs in by phone with an SMS code or with a password, and registers by phone. */
        default boolean isPhoneLoginEnabled() {
            return true;
        }

        default boolean isPasswordLoginEnabled() {
            return true;
        }

        default boolean isDeviceLoginSupported(Context context) {
            return true;
        }

        default boolean isPwdLoginBlocked() {
            return false;
        }

        default boolean isRegisterBlocked() {
            return false;
        }

        default boolean isQrLoginBlocked() {
            return false;
        }

        /** Carrier one-tap login, QR scan login, interflow and the Baidu, Xiaomi and iQIYI ways are not set up. */
        default boolean isFastLoginConfigured() {
            return false;
        }

        default boolean isFastLoginSupported(Context context) {
            return false;
        }

        default boolean isOneKeyLoginEnabled() {
            return false;
        }

        default boolean isScanLoginEnabled() {
            return false;
        }

        default boolean isInterflowEnabled() {
            return false;
        }

        default boolean isBaiduLoginEnabled() {
            return false;
        }

        default boolean isXiaomiLoginEnabled() {
            return false;
        }

        default boolean isIqiyiLoginEnabled() {
            return false;
        }

        /** No Facebook session is ever opened here. */
        default void logoutFacebook() {
        }

        default void openPage(int page, Callback callback) {
            startWithCallback(BaseCoreContext.appContext, page, callback);
        }

        default boolean isSessionValid() {
            return isTokenValid();
        }

        default void notifyState(int state, Object data) {
            notifyChange();
        }

        default void onLogoutStart() {
            reset();
        }

        default void onLogoutEnd() {
            notifyChange();
        }

        default void refreshAccount() {
            refresh();
        }

        default void clearSessionCache() {
            clearCache();
        }

        /** The app runs no VIP festival page after a registration. */
        default void showVipFestival(Activity activity) {
        }

        /** No carrier module outside the SDK: a prefetch asked of the host fails at once. */
        default void prefetchMobilePhone(Context context, int authType, Callback callback) {
            if (callback != null) {
                callback.onFail(null);
            }
        }

        /** No Xiaomi account SDK here: the authorisation fails at once (message 321 to the handler). */
        default void loginXiaomi(Long appId, String redirectUrl, Activity activity, Handler handler) {
            handler.sendEmptyMessage(321);
        }
    }

    /**
     * Activity and state notifications. The state methods share the flags that say whether the
     * activity is finishing and whether to act immediately.
     */
    public static interface ActivityListener {
        void onIntent(Intent intent, String activityName);

        void onActivityCreate(Activity activity);

        void onLogoutState(Context context, boolean isFinishing, boolean processImmediately);

        void onRefreshState(Context context, boolean isFinishing, boolean processImmediately);

        void onStateChange(Context context, boolean isFinishing, boolean processImmediately);

        void onDetach(Activity activity);

        void onLoginState(Context context, boolean isFinishing, boolean processImmediately);

        void onAttach(Activity activity);

        void onStart();

        // The login pages report to the host under these names (see getPassportApi and
        // getLoginListener).

        default void onActivityDestroy(Activity activity) {
            onDetach(activity);
        }

        default void handleEntry(Intent intent, String rpage) {
            onIntent(intent, rpage);
        }

        default void handleIntent(Intent intent, String loginType) {
            onIntent(intent, loginType);
        }

        default void onLoginPageShown(Intent intent, String rpage) {
            onIntent(intent, rpage);
        }

        /** The host keeps no state of its own on a login. */
        default void onLoginSuccess() {
        }

        default void refreshSession() {
            onStart();
        }

        /** The host keeps no state of its own on permission answers; the page itself shows them. */
        default void onStoragePermissionResult(Activity activity, boolean granted, boolean showAlert) {
        }

        default void onStoragePermissionDenied(Activity activity, boolean showRequest, boolean showAlert) {
        }

        default void onCameraPermissionResult(Activity activity, boolean granted, boolean showAlert) {
        }

        default void onCameraPermissionDenied(Activity activity, boolean showRequest, boolean showAlert) {
        }
    }

    void startPage(Context context, String url, String title);

    void openActivityWithTitle(Activity currentActivity, String title);

    void restoreState(Bundle savedInstanceState);

    /**
     * The requestCode comes back through onActivityResult when the opened activity returns.
     */
    void openActivityWithCode(Activity activity, String title, int requestCode);

    void closeActivity(Activity activity);

    void setLoginMode(int mode);

    boolean isReady();

    void openActivity(Activity activity);

    boolean isLoggedIn();

    boolean isGuest();

    ActivityListener getListener();

    void setPhone(String currentPhone);

    PassportActions getActions();

    /** The host's page settings, as the account pages ask for them. */
    default CacheProvider getClientConfig() {
        return PassportSdk.getCacheApi();
    }

    /** The actions, as the profile page asks them for its settings. */
    default PassportActions getSettingsApi() {
        return getActions();
    }

    /** Fetches WeChat auth codes for the passport module. */
    default WxCodeRequester getWxLoginHandler() {
        return new WxCodeRequester();
    }

    /** Keeps an exported passport log in the app's files, one file a category, for the host to send on. */
    default void dispatch(Context context, String category, String data) {
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "passport_" + category + ".log"))) {
            out.write(data.getBytes("UTF-8"));
        } catch (IOException e) {
            android.util.Log.w("PassportController", "log not kept", e);
        }
    }

    /** The actions, as the SDK's Baidu and fingerprint code asks for them. */
    default PassportActions getClient() {
        return getActions();
    }

    // The SDK and the login pages reach the actions and the listener under these names.

    default PassportActions getLoginConfig() {
        return getActions();
    }

    default PassportActions getLoginBridge() {
        return getActions();
    }

    default PassportActions getClientApi() {
        return getActions();
    }

    default PassportActions getSnsHelper() {
        return getActions();
    }

    default PassportActions getPageHandler() {
        return getActions();
    }

    default PassportActions getLoginNotifier() {
        return getActions();
    }

    default PassportActions getThirdPartyApi() {
        return getActions();
    }

    default ActivityListener getPassportApi() {
        return getListener();
    }

    default ActivityListener getLoginListener() {
        return getListener();
    }

    default boolean isDebugMode() {
        return getActions().isDebugMode();
    }

    default boolean isReleaseMode() {
        return !isDebugMode();
    }

    /** This build serves the mainland: no Taiwan, overseas or global variant. */
    default boolean isTaiwanMode() {
        return false;
    }

    default boolean isTaiwanRegion() {
        return false;
    }

    default boolean isOverseas() {
        return false;
    }

    default boolean isGlobalBuild() {
        return false;
    }

    default boolean isThirdPartyClient() {
        return false;
    }

    default boolean isNewClient() {
        return false;
    }

    /** The other-ways panel shows the full set of login ways (with Weibo), not the compact one. */
    default boolean useCompactLoginWays() {
        return false;
    }

    /** The passport's help page, opened in the app's web page. */
    String HELP_URL = "https://passport.host.example/help";

    default void openHelpPage(Activity activity) {
        startPage(activity, HELP_URL, null);
    }

    default void openHelp(Activity activity) {
        openHelpPage(activity);
    }

    /** An action bundle from a web page or a module; "webview" opens its url with its title. */
    default void handleAction(Bundle args) {
        if (args != null && "webview".equals(args.getString("action")) && args.getString("url") != null) {
            startPage(BaseCoreContext.appContext, args.getString("url"), args.getString("title"));
        }
    }

    /** WeChat hands over the extra info of a message shown from it: a link, opened as a VIEW intent. */
    default void handleMessage(Activity activity, String messageExt) {
        if (messageExt == null || messageExt.isEmpty()) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(messageExt)));
        } catch (android.content.ActivityNotFoundException ignored) {
            // a link no page of the app opens is dropped
        }
    }

    /** No share of this app goes through the WeChat SDK, so a share result has no listener. */
    default void handleShareResult(int errCode) {
    }

    /**
     * Sends a pingback: a GET of the url on a worker thread; the answer is not read. The message
     * server's fixed host follows the setting snap.msg.url when it is set.
     */
    default void sendPingback(String pingbackUrl) {
        if (pingbackUrl == null || pingbackUrl.isEmpty()) {
            return;
        }
        String msgUrl = System.getProperty("snap.msg.url");
        final String url = msgUrl != null && pingbackUrl.startsWith("http://pingback.example/v5/alt/")
                ? msgUrl + pingbackUrl.substring("http://pingback.example/v5/alt/".length()) : pingbackUrl;
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.getResponseCode();
                } catch (IOException | RuntimeException ignored) {
                    // a lost pingback is not retried
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }, "passport-pingback").start();
    }

    default void send(String url) {
        sendPingback(url);
    }
}
