/*
 * Wraps the AuthnHelper client for two calls, a login authorization and a phone-info prefetch.
 * Both use the data provider's partner id and secret key as app id and key. Each call records its
 * start time in a TokenListener, which logs the elapsed milliseconds and passes the raw JSON
 * result to the caller's callback.
 */
package app.login.prefetch;

import android.content.pm.PackageManager;
import android.content.Context;
import android.os.Build;

import app.passport.settings.DebugLog;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;
import passport.api2.PassportApiHolder;

public class CmccHelper {
    private static String getAppId() {
        return PassportApiHolder.getInstance().getDataProvider().partnerId;
    }

    public static void loginAuth2(Context context, Callback<JSONObject> callback) {
        long startTime = System.currentTimeMillis();
        CmccLoginListener listener = new CmccLoginListener(startTime, callback);
        AuthnHelper.getInstance(context).loginAuth(getAppId(), getAppKey(), listener);
    }

    private static String getAppKey() {
        return PassportApiHolder.getInstance().getDataProvider().secretKey;
    }

    public static void prefetchPhone(Context context, Callback<JSONObject> callback) {
        long startTime = System.currentTimeMillis();
        AuthnHelper instance = AuthnHelper.getInstance(context);
        TokenListener listener = new CmccPrefetchListener(startTime, callback);
        // From API 23 onward READ_PHONE_STATE is a runtime permission; without it the client is
        // not called and the listener is completed with null, so the callback still receives
        // onSuccess(null).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context.checkSelfPermission("android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
            DebugLog.log("CmccHelper---> ", "prefetchMobile 用户未授权READ_PHONE_STATE");
            listener.onGetTokenComplete(null);
            return;
        }
        instance.getPhoneInfo(getAppId(), getAppKey(), listener);
    }
}
