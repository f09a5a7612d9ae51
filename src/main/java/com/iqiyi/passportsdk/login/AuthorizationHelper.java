/*
 * Static helpers for a scan-and-authorize flow. Two start methods build an AuthorizationCall,
 * store it in the LoginSession singleton and launch AuthorizationActivity for a result.
 * deliverAuthorizationResult later reads that stored call back and reports its value. The
 * remaining methods pass caller data to network calls and wrap the caller's Callback in the
 * adapter classes of this package. The stored call is shared state, and each start method
 * overwrites it, so a delivered result always reflects the most recent start.
 */
package com.iqiyi.passportsdk.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.iqiyi.passportsdk.mdevice.MdeviceInfoHolder;

import org.velreren.android.video.ui.account.extraapi.ExtraApiClient;
import org.velreren.video.module.icommunication.Callback;

import passport.module.PassportApi2;
import auth.util.LogBuffer;
import app.passport.settings.StringUtils;

public class AuthorizationHelper {

    /**
     * Reports the stored call's value only when the activity returned -1 (Activity.RESULT_OK) and
     * the stored call has type 2 or 0. A missing call or a non-OK result gives onSuccess(null).
     * For any other type, the callback is not invoked at all. Every invoking path dereferences
     * callback, so it must be non-null.
     */
    public static void deliverAuthorizationResult(int result, Callback callback) {
        if (result == -1) {
            AuthorizationCall authorizationCall = LoginSession.getInstance().getAuthorizationCall();
            if (authorizationCall == null) {
                callback.onSuccess(null);
            } else if (authorizationCall.type != 2 && authorizationCall.type != 0) {
            } else {
                callback.onSuccess(authorizationCall.value);
            }
        } else {
            callback.onSuccess(null);
        }
    }

    public static void startAuthorizationActivity(Context context, int resCode, String title, String iconUrl) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        AuthorizationCall authorizationCall = new AuthorizationCall();
        authorizationCall.type = resCode;
        authorizationCall.title = title;
        authorizationCall.iconUrl = iconUrl;
        // The call is stored before the activity starts so that deliverAuthorizationResult can
        // find it when the result comes back. The same object also travels in the Intent under
        // INTENT_LOGINCALL.
        LoginSession.getInstance().setAuthorizationCall(authorizationCall);
        Intent intent = new Intent();
        intent.setClassName(activity.getPackageName(), "org.velreren.android.video.ui.account.interflow.AuthorizationActivity");
        intent.putExtra("INTENT_LOGINCALL", authorizationCall);
        // The request code is fixed here, so the caller's onActivityResult must match 20180816.
        activity.startActivityForResult(intent, 20180816);
    }

    /**
     * Unlike startAuthorizationActivity, the call type is derived from the URL, and the caller
     * chooses the request code. The scan type is carried in the call's extra field.
     */
    public static void startAuthorizationActivityForAction(Context context, String url, String value, int resultCode, String scanType) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity act = (Activity) context;
        int actionType = getAuthorizationAction(url);
        AuthorizationCall authorizationCall = new AuthorizationCall();
        authorizationCall.type = actionType;
        authorizationCall.value = value;
        authorizationCall.extra = scanType;
        LoginSession.getInstance().setAuthorizationCall(authorizationCall);
        Intent intent = new Intent();
        intent.setClassName(act.getPackageName(), "org.velreren.android.video.ui.account.interflow.AuthorizationActivity");
        intent.putExtra("INTENT_LOGINCALL", authorizationCall);
        act.startActivityForResult(intent, resultCode);
    }

    public static void checkScanAuthorization(String callerUrl, Callback callback) {
        String mdeviceToken = "";
        // The master token is sent only when device info is present; otherwise an empty string
        // goes to confirmQrLogin.
        if (MdeviceInfoHolder.getInstance().getMdeviceInfoNew() != null) {
            mdeviceToken = MdeviceInfoHolder.getInstance().getMdeviceInfoNew().getMasterToken();
        }
        PassportApi2.confirmQrLogin(callerUrl, mdeviceToken, new ScanSuccessCallback(callback));
    }

    /**
     * Allows exactly the types that deliverAuthorizationResult reports, 2 and 0. Because a null or
     * empty URL maps to 0, such a URL counts as allowed.
     */
    public static boolean isAuthorizationAllowed(String callerUrl) {
        int actionType = getAuthorizationAction(callerUrl);
        return actionType == 2 || actionType == 0;
    }

    /**
     * Returns 0 for a null or empty URL without logging. Otherwise it returns the type that
     * StringUtils parses from the URL and logs it under the ScanOpt tag.
     */
    private static int getAuthorizationAction(String url) {
        int actionType = 0;
        if (!StringUtils.isEmpty(url)) {
            actionType = StringUtils.getActionType(url);
            LogBuffer.logInfo("ScanOpt", "getAuthorizationCallAction : " + actionType);
        }
        return actionType;
    }

    public static void fetchAuthorizationInfo(String token, Callback callback) {
        ExtraApiClient.qrTokenLogin2(token, new AuthorizationInfoCallback(callback));
    }

    public static void fetchAuthorizationResult(String result, Callback callback) {
        ExtraApiClient.bindOttToken(result, new VoidCallback(callback));
    }
}
