/*
 * Lets this app learn the login state held by a partner app and log in silently through it. A
 * silent login checks that the user is logged out and that the partner's interflow service
 * resolves. It then binds that service through InterflowUnbindConnection to read a login-info
 * bundle. When no activity is given, it binds again through LoginServiceConnection to get a token,
 * which AuthLoginHelper uses as an opt key to log in. Each step reports through small callback
 * classes to notifySuccess or notifyFailure. The static silentLoginEnabled flag gates the
 * activity-less path.
 */
package passport.interflow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import passport.api2.PassportSdk;
import passport.api.cache.CacheAccessor;
import app.passport.settings.DebugLog;
import app.passport.settings.ExceptionLogger;

import com.iqiyi.passportsdk.interflow.api.AuthLoginHelper;

import java.util.List;

import passport.http.HttpCallback;
import lib.passport.core.interflow.util.AccountSettingHelper;
import passport.interflow.listener.LoginInfoListener;
import passport.interflow.listener.TokenListener;

public class InterflowSdk {
    /**
     * While true, any silent login with a null activity throws, so the activity-less entry points
     * work only after this is set to false.
     */
    public static boolean silentLoginEnabled = true;

    /**
     * Goes through silentLoginNoActivity and silentLogin(null, ...) into silentLoginWithUi with a
     * null activity, so it throws while silentLoginEnabled is true.
     */
    public static void silentLogin() {
        silentLoginNoActivity(null);
    }

    /**
     * Opens the partner's transfer activity only after its signature check passes. requestId
     * travels as an extra, and the result comes back to the caller's onActivityResult with request
     * code 11.
     */
    public static void startIqiyiLoginActivity(Activity activity, long requestId) {
        if (!AccountSettingHelper.checkIqiyiSign(activity)) {
            DebugLog.log("InterflowSdk", "startIqiyiLoginActivity > checkIqiyiSign failed");
            return;
        }
        Intent intent = new Intent();
        intent.setPackage(InterflowConstants.PACKAGE_NAME);
        intent.setClassName(InterflowConstants.PACKAGE_NAME, "org.velreren.android.video.ui.account.interflow.InterflowTransferActivity");
        intent.putExtra("EXTRA_INTERFLOW_VERSION", 4);
        intent.putExtra("EXTRA_INTERFLOW_PACKAGE", activity.getPackageName());
        intent.putExtra("EXTRA_INTERFLOW_REQUEST_ID", requestId);
        activity.startActivityForResult(intent, 11);
    }

    public static void silentLogin(Activity activity, HttpCallback<String> callback) {
        silentLoginWithUi(activity, true, callback);
    }

    @SuppressWarnings("unchecked")
    public static void silentLoginWithUi(Activity activity, boolean testUserLogoutCount, HttpCallback<String> callback) {
        // Checks run in order: missing activity while enabled, already logged in, partner service
        // available, then the logout counter. Only the first throws; the rest report through the
        // callback.
        if (activity == null && silentLoginEnabled) {
            throw new RuntimeException("法务要求静默要有UI，InterflowSdk.silentLogin()默认不能使用，请使用InterflowActivity.silentLogin(activity)");
        } else if (PassportSdk.isLoggedIn()) {
            if (callback != null) {
                callback.onError("aleardy login");
            }
        } else if (isInterflowAvailable(PassportSdk.getContext())) {
            // With testUserLogoutCount set, a stored ACTIVE_LOGOUT_COUNT above zero blocks the
            // silent login; with it unset, the counter is ignored.
            if (!testUserLogoutCount || CacheAccessor.getInt("ACTIVE_LOGOUT_COUNT", 0, "com.iqiyi.passportsdk.SharedPreferences") <= 0) {
                silentLoginWithActivity(activity, callback);
            } else {
                notifyFailure(callback, "user logout > 0, so not silentLogin");
            }
        } else {
            notifyFailure(callback, "iqiyi not support");
        }
    }

    public static void bindInterflowService(LoginInfoListener callback) {
        // onFail is called at once when binding fails; otherwise the connection object reports
        // later.
        if (!bindService2(new InterflowUnbindConnection(callback))) {
            DebugLog.log("InterflowSdk", "bindInterflowService: unbind so failed");
            callback.onFail();
        }
    }

    /**
     * Returns false inside the partner app itself and when the signature check fails. Otherwise it
     * is true only if the package manager resolves at least one service for the interflow intent.
     */
    public static boolean isInterflowAvailable(Context context) {
        if (isIqiyiApp(context)) {
            return false;
        }
        if (!AccountSettingHelper.checkIqiyiSign(context)) {
            return false;
        }
        Intent intent = buildInterflowIntent();
        List<ResolveInfo> list = context.getPackageManager().queryIntentServices(intent, 64);
        return list != null && list.size() > 0;
    }

    /**
     * Starts the service, then binds it, and undoes a failed bind with unbindService. An
     * IllegalArgument, IllegalState or Security exception is logged and leaves the result false,
     * which callers treat as a failed bind.
     */
    private static boolean bindService2(ServiceConnection connection) {
        boolean bound = false;
        try {
            Intent intent = buildInterflowIntent();
            PassportSdk.getContext().startService(intent);
            bound = PassportSdk.getContext().bindService(intent, connection, 1);
            if (!bound) {
                DebugLog.log("InterflowSdk", "getIqiyiLoginInfo: bindInterflowService failed-> unbind");
                PassportSdk.getContext().unbindService(connection);
            }
        } catch (IllegalArgumentException | IllegalStateException | SecurityException e2) {
            ExceptionLogger.logError("InterflowSdk", e2);
        }
        return bound;
    }

    /**
     * Asks the bound service for its version with an empty request. A refused transaction or a
     * RemoteException yields 0, which callers treat as unsupported. Both parcels are recycled on
     * every path.
     */
    static int getInterflowVersion(IBinder iBinder) {
        Parcel parcel = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
            boolean transact = iBinder.transact(17, parcel, parcel2, 0);
            DebugLog.log("InterflowSdk", "getIqiyiInterflowVersion result is " + transact);
            return transact ? parcel2.readInt() : 0;
        } catch (RemoteException e) {
            ExceptionLogger.logError("InterflowSdk", e);
            return 0;
        } finally {
            parcel.recycle();
            parcel2.recycle();
        }
    }

    /**
     * Explicit intent naming the partner's package and service class, so only that service can
     * match.
     */
    private static Intent buildInterflowIntent() {
        Intent intent = new Intent("iqiyi.intent.action.passport.InterflowService");
        intent.setPackage(InterflowConstants.PACKAGE_NAME);
        intent.setClassName(InterflowConstants.PACKAGE_NAME, "com.iqiyi.passportsdk.interflow.core.InterflowService");
        return intent;
    }

    /**
     * UserInfoCallback keeps the activity so it can choose between finishing at once and the token
     * step.
     */
    private static void silentLoginWithActivity(Activity activity,  HttpCallback<String> callback) {
        bindInterflowService(new UserInfoCallback(activity, callback));
    }

    public static void silentLoginNoActivity(HttpCallback<String> callback) {
        silentLogin(null, callback);
    }

    public static boolean isIqiyiApp(Context context) {
        String pkg = context.getPackageName();
        return InterflowConstants.PACKAGE_NAME.equals(pkg);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    static void requestInterflowToken(HttpCallback callback) {
        DebugLog.log("InterflowSdk", "getInterflowToken");
        getInterflowToken(new TokenCallback(callback));
    }

    @SuppressWarnings({"rawtypes"})
    static void notifyFailure(HttpCallback callback, String msg) {
        if (callback != null) {
            callback.onError(msg);
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    static void notifySuccess(HttpCallback callback, String obj) {
        if (callback != null) {
            callback.onSuccess(obj);
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    static void verifyOptLogin(HttpCallback callback, String optKey) {
        AuthLoginHelper.loginWithOptKey(optKey, new OptLoginCallback(callback));
    }

    /**
     * Fails the listener at once if binding fails; otherwise LoginServiceConnection later delivers
     * the token or the failure.
     */
    public static void getInterflowToken(TokenListener listener) {
        if (!bindService2(new LoginServiceConnection(listener))) {
            listener.onFail();
        }
    }
}
