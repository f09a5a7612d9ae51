/*
 * Wraps UniAuthHelper for two steps: fetching an access code and exchanging it for a token, both
 * using the data provider's account id and API key. A call made on the main thread runs at once,
 * and a call from any other thread is wrapped in a task and passed to StringUtils.runAsync.
 * Results and caught exceptions both end in onCuccResult, which parses the result set and calls
 * the callback's onSuccess with a JSONObject or null.
 */
package app.login.prefetch;

import android.content.Context;
import android.os.Looper;

import app.passport.settings.DebugLog;
import app.passport.settings.ExceptionLogger;
import app.passport.settings.StringUtils;
import com.unicom.xiaowo.login.UniAuthHelper;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;
import passport.api2.PassportApiHolder;

public class CuccLoginHelper {
    private static String getAppId() {
        return PassportApiHolder.getInstance().getDataProvider().accountId;
    }

    static void onCuccResult(Callback<JSONObject> callback, String resultSet) {
        DebugLog.log("CUCCLogin", resultSet == null ? "result is null" : "result received");
        if (callback != null) {
            JSONObject json = null;
            try {
                // A null or unparseable result set leaves json null, and the callback is still
                // completed through onSuccess.
                if (resultSet != null) {
                    json = new JSONObject(resultSet);
                }
            } catch (JSONException e) {
                ExceptionLogger.logError(e);
            }
            callback.onSuccess(json);
        }
    }

    private static String getAppKey() {
        return PassportApiHolder.getInstance().getDataProvider().apiKey;
    }

    public static void authorizeWithToken(Context context, String accessCode, Callback<JSONObject> callback) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            doGetToken(context, accessCode, callback);
        } else {
            StringUtils.runAsync(new CuccTokenTask(context, accessCode, callback));
        }
    }

    public static void requestAccessCode(Context context, Callback<JSONObject> callback) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            doGetAccessCode(context, callback);
        } else {
            StringUtils.runAsync(new CuccPreCodeTask(context, callback));
        }
    }

    static void doGetToken(Context context, String accessCode, Callback<JSONObject> callback) {
        try {
            UniAuthHelper.getInstance(context).getToken(getAppId(), getAppKey(), accessCode, new CuccTokenListener(callback));
        } catch (Exception e) {
            onCuccResult(callback, null);
        }
    }

    static void doGetAccessCode(Context context, Callback<JSONObject> callback) {
        try {
            UniAuthHelper.getInstance(context).getAccesscode(getAppId(), getAppKey(), new CuccAccessCodeListener(callback));
        } catch (Exception e) {
            DebugLog.logFormat("CUCCLogin", "getMobilePhone:%s", e.getMessage());
            // Here the fallback is an empty string instead of null; parsing it throws
            // JSONException, which is logged, so the callback still receives null.
            onCuccResult(callback, "");
        }
    }
}
