/*
 * Supplies the passport controller's third-party actions, of which only QQ and Weibo sign-in do
 * real work. Each sign-in entry point stores a listener in the single LoginCallbackHolder slot and
 * then starts the matching SDK auth activity. That activity's result comes back through the stored
 * listener, which passes it on to the caller's callbacks. Because the slot holds one listener,
 * starting a new flow replaces any earlier one still pending. Nearly all other members return
 * fixed values or do nothing.
 */
package app.login.thirdparty2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.thirdparty.LoginUiCallback;
import com.iqiyi.passportsdk.thirdparty.ThirdpartyViewCallback;
import com.iqiyi.passportsdk.thirdparty.baidu.FailureCallback;
import com.iqiyi.snap.service.passport.sdklogin.LoginCallbackHolder;
import com.iqiyi.snap.service.passport.sdklogin.QQAuthActivity;
import com.iqiyi.snap.service.passport.sdklogin.WbAuthActivity;

import java.lang.ref.WeakReference;

import org.velreren.video.module.icommunication.Callback;

import passport.core.PassportController;
import passport.http.HttpCallback;
import passport.settings.ApiCredentials;
import passport.settings.ThemeConfig;

/**
 * Third-party Login Manager
 */
public class ThirdPartyLoginManager implements PassportController.PassportActions {

    /**
     * Reports whether the QQ package is installed; the package manager throws
     * NameNotFoundException for a missing package, which maps to false.
     */
    public static boolean isQqInstalled(Context context) {
        try {
            if (context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 64) != null) {
                return true;
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Same check as isQqInstalled, but for the Weibo package.
     */
    public static boolean isWeiboInstalled(Context context) {
        try {
            if (context.getPackageManager().getPackageInfo("com.sina.weibo", 64) != null) {
                return true;
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean isSupportedLocale() {
        return false;
    }

    @Override
    public void startWithCallback(Context context, int i, Callback callback) {

    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public String getDeviceId() {
        return "YOUR_WECHAT_APP_ID";
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void clearSession() {

    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public boolean isPending() {
        return false;
    }

    @Override
    public void queryBundle(Context context, HttpCallback<Bundle> callback) {
        // The listener must be stored before the activity starts, because the auth activity
        // delivers its result through this holder slot.
        LoginCallbackHolder.getInstance().callback = new LoginCallbackAdapter(this, callback);
        Intent intent = new Intent(context, QQAuthActivity.class);
        // NEW_TASK lets the activity start from a non-Activity context such as the application
        // context, which Android otherwise rejects.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void scheduleTask(long delay, String tag, Activity activity, Handler handler) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean isFirstRun() {
        return true;
    }

    @Override
    public boolean isNetworkReady() {
        return false;
    }

    /**
     * Ignores all of its arguments and never calls callback or resultCallback, so callers waiting
     * on them get no reply.
     */
    @Override
    public void startThirdParty(Context context, int flag, String tag, int appId, LoginUiCallback callback, Callback resultCallback) {

    }

    @Override
    public boolean isCancelled() {
        return true;
    }

    @Override
    public void clearCache() {

    }

    @Override
    public boolean isRegistered() {
        return false;
    }

    @Override
    public void reset() {

    }

    @Override
    public void queryWithFlag(String name, boolean create, int flag, Callback<String> callback) {

    }

    @Override
    public boolean isDebugMode() {
        return false;
    }

    @Override
    public void sendBean(int flag, PassportExBean passportExBean, HttpCallback<PassportExBean> callback) {

    }

    @Override
    public ThemeConfig getThemeConfig() {
        // A new LiteThemeConfig is created on every call rather than shared.
        return new LiteThemeConfig();
    }

    @Override
    public boolean isTokenValid() {
        return false;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public boolean isSupported(Context context) {
        // Support here depends only on QQ being installed, while isAvailable depends on Weibo.
        return isQqInstalled(context);
    }

    @Override
    public void logoutWithContext(Context context, ThirdpartyViewCallback vc, LoginUiCallback lc) {
        // Weak references let the caller's UI callbacks be collected while the auth activity runs;
        // the listener then drops the result instead of keeping them alive.
        WeakReference viewRef = new WeakReference(vc);
        WeakReference loginRef = new WeakReference(lc);
        // Argument order matters: the LoginUiCallback reference fills the listener's infoRef and
        // the view callback fills its loginRef, matching the casts in QqLoginListener.
        LoginCallbackHolder.getInstance().callback = new QqLoginListener(this, loginRef, viewRef);
        Intent intent = new Intent(context, QQAuthActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void refresh() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public boolean isOnline() {
        return true;
    }

    @Override
    public void updateWithFlag(String name, boolean update, int flag, Callback<String> callback) {

    }

    @Override
    public boolean isVerified() {
        return true;
    }

    @Override
    public boolean isExpired() {
        return true;
    }

    @Override
    public void setThirdPartyListener(FailureCallback callback) {

    }

    @Override
    public boolean isAvailable(Context context) {
        return isWeiboInstalled(context);
    }

    @Override
    public void loginWithContext(String requestCode, String platform, String token, Bundle bundle, WeakReference<Context> contextRef, FailureCallback callback) {

    }

    @Override
    public void loginWithBundle(String requestCode, String platform, Bundle bundle, FailureCallback callback) {

    }

    @Override
    public boolean isInstalled(Context context) {
        // Returns true for any context without checking installation.
        return true;
    }

    @Override
    public void launchLogin(Context context, ThirdpartyViewCallback vc, LoginUiCallback lc) {
        WeakReference viewRef = new WeakReference(vc);
        WeakReference loginRef = new WeakReference(lc);
        // Same wiring as the QQ flow, but routed to WeiboLoginListener and the Weibo auth
        // activity.
        LoginCallbackHolder.getInstance().callback = new WeiboLoginListener(this, loginRef, viewRef);
        Intent intent = new Intent(context, WbAuthActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public boolean isBlocked() {
        return true;
    }

    @Override
    public boolean isBound() {
        return true;
    }

    @Override
    public void registerCallback(int flag, Callback callback) {

    }

    @Override
    public void attachFragment(Fragment fragment) {

    }

    @Override
    public ApiCredentials getImageSettings() {
        // Callers receive null and must not dereference it.
        return null;
    }

    @Override
    public void notifyChange() {

    }
}
