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

import java.lang.ref.WeakReference;

import org.velreren.video.module.icommunication.Callback;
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

    /** The actions, as the SDK's Baidu and fingerprint code asks for them. */
    default PassportActions getClient() {
        return getActions();
    }
}
