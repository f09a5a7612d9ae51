/*
 * Starts youth-mode requests for the logged-in user: querying an appeal's status, setting,
 * changing, verifying and checking a youth password, real-name verification and checking, identity
 * tail-number checks and an appeal phone with picture. Each public method reads the user id from
 * UserInfoHelper and checks its required inputs. If one is empty, it calls onNetworkError(null)
 * and returns without a request. Otherwise it builds an HttpRequest through
 * PassportApi.getPassportApi2() and attaches one of the package's callback adapters, which decides
 * what the caller's ResultCallback receives. It then hands the request to
 * PassportSdk.getCoreApi().execute.
 */
package app.youth;

import account.helper.ResultCallback;
import app.passport.settings.DebugLog;
import app.passport.settings.StringUtils;
import org.json.JSONObject;
import passport.api2.PassportSdk;
import passport.api2.UserInfoHelper;
import passport.http.HttpRequest;
import passport.module.PassportApi;

/**
 * Holds no fields; every method reads the user id anew, so calls share no state of their own.
 */
public class AccountApi {
    /**
     * Needs only the user id; AppealStatusCallback hands the whole response JSON to onSuccess
     * without checking its code.
     */
    public static void queryYouthAppealStatus(final ResultCallback<JSONObject> callback) {
        String authcookie;
        authcookie = UserInfoHelper.getUserId();

        // A missing user id is reported through the same onNetworkError used for transport errors,
        // with null as its argument.
        if (StringUtils.isEmpty(authcookie)) {
            if (callback != null) {
                callback.onNetworkError(null);
            }
            DebugLog.log("PsdkYouthApi----->", "authcookie or secret is null ,so return");
            return;
        }

        // The current time in milliseconds is taken per call, just before the request is built,
        // and passed along with it.
        long ts = System.currentTimeMillis();
        HttpRequest<JSONObject> request = PassportApi.getPassportApi2().queryAppealStatus(authcookie, ts);
        request.setCallback(new AppealStatusCallback(callback));
        // The method itself returns nothing; the outcome reaches the caller only through the
        // adapter attached on the line above, before the request is handed over.
        PassportSdk.getCoreApi().execute(request);
    }

    /**
     * Both the password and the user id must be non-empty; on success the caller gets an empty
     * string, not the server's message.
     */
    public static void setYouthPassword(String youthPwd, final ResultCallback<String> callback) {
        String authcookie = UserInfoHelper.getUserId();
        if (StringUtils.isEmpty(youthPwd) || StringUtils.isEmpty(authcookie)) {
            if (callback != null) {
                callback.onNetworkError(null);
            }
            DebugLog.log("PsdkYouthApi----->", "authcookie or secret is null ,so return");
            return;
        }
        HttpRequest<JSONObject> request = PassportApi.getPassportApi2().setYouthPwd(authcookie, youthPwd);
        request.setCallback(new SetYouthPwdCallback(callback));
        PassportSdk.getCoreApi().execute(request);
    }

    /**
     * Only the old password and the user id are checked here; the new password goes to
     * modifyYouthPwd as given. On success the caller gets an empty string.
     */
    public static void modifyYouthPassword(String oldPwd, String newPwd, final ResultCallback<String> callback) {
        String authcookie = UserInfoHelper.getUserId();
        if (StringUtils.isEmpty(oldPwd) || StringUtils.isEmpty(authcookie)) {
            if (callback != null) {
                callback.onNetworkError(null);
            }
            DebugLog.log("PsdkYouthApi----->", "authcookie or secret is null ,so return");
            return;
        }
        HttpRequest<JSONObject> request = PassportApi.getPassportApi2().modifyYouthPwd(authcookie, oldPwd, newPwd);
        request.setCallback(new ModifyYouthPwdCallback(callback));
        PassportSdk.getCoreApi().execute(request);
    }

    /**
     * Only the user id is checked; name, number and mobile go to the request as given. On success
     * the caller receives the response's "data" object instead of the whole response.
     */
    public static void verifyRealName2(String realname, String realnameNum, String realnameMobile, final ResultCallback<JSONObject> callback) {
        String authcookie;
        authcookie = UserInfoHelper.getUserId();
        if (StringUtils.isEmpty(authcookie)) {
            if (callback != null) {
                callback.onNetworkError(null);
            }
            DebugLog.log("PsdkYouthApi----->", "authcookie or secret is null ,so return");
            return;
        }

        long ts = System.currentTimeMillis();
        HttpRequest<JSONObject> request = PassportApi.getPassportApi2().verifyRealName(authcookie, realname, realnameNum, realnameMobile, ts);
        request.setCallback(new VerifyRealNameCallback(callback));
        PassportSdk.getCoreApi().execute(request);
    }

    /**
     * Same check as verifyRealName2, with a code argument passed through unchecked; on success the
     * caller receives the server's "msg" string.
     */
    public static void checkRealName2(String realname, String realnameNum, String realnameMobile, String code, final ResultCallback<String> callback) {
        String authcookie;
        authcookie = UserInfoHelper.getUserId();

        if (StringUtils.isEmpty(authcookie)) {
            if (callback != null) {
                callback.onNetworkError(null);
            }
            DebugLog.log("PsdkYouthApi----->", "authcookie or secret is null ,so return");
            return;
        }
        long ts = System.currentTimeMillis();
        HttpRequest<JSONObject> request = PassportApi.getPassportApi2().checkRealName(authcookie, realname, realnameNum, realnameMobile, code, ts);
        request.setCallback(new CheckRealNameCallback(callback));
        PassportSdk.getCoreApi().execute(request);
    }

    /**
     * On success the caller gets the "has_ym_secret" flag from the response's "data" object, with
     * false as the fallback passed to JsonUtil.getBoolean.
     */
    public static void queryIfSetYouthPassword(final ResultCallback<Boolean> callback) {
        String authcookie;
        authcookie = UserInfoHelper.getUserId();

        if (StringUtils.isEmpty(authcookie)) {
            if (callback != null) {
                callback.onNetworkError(null);
            }
            DebugLog.log("PsdkYouthApi----->", "authcookie is null ,so return");
            return;
        }

        HttpRequest<JSONObject> request = PassportApi.getPassportApi2().queryIfSetYouthPwd(authcookie);
        request.setCallback(new YouthStatusCallback(callback));
        PassportSdk.getCoreApi().execute(request);
    }

    /**
     * Requires a non-empty password and user id; on success the caller receives the response's
     * "data" object.
     */
    public static void verifyYouthPassword(String youthPwd, final ResultCallback<JSONObject> callback) {
        String authcookie = UserInfoHelper.getUserId();
        if (StringUtils.isEmpty(youthPwd) || StringUtils.isEmpty(authcookie)) {
            if (callback != null) {
                callback.onNetworkError(null);
            }
            DebugLog.log("PsdkYouthApi----->", "authcookie or secret is null ,so return");
            return;
        }
        HttpRequest<JSONObject> request = PassportApi.getPassportApi2().verifyYouthPwd(authcookie, youthPwd);
        request.setCallback(new VerifyYouthPwdCallback(callback));
        PassportSdk.getCoreApi().execute(request);
    }

    /**
     * faceId and tailNumber are not checked here; on success the caller receives "data" as a
     * string.
     */
    public static void verifyIdentityTailNumber(String faceId, String tailNumber, final ResultCallback<String> callback) {
        String authcookie;
        authcookie = UserInfoHelper.getUserId();
        if (StringUtils.isEmpty(authcookie)) {
            if (callback != null) {
                callback.onNetworkError(null);
            }
            DebugLog.log("PsdkYouthApi----->", "authcookie or secret is null ,so return");
            return;
        }

        long ts = System.currentTimeMillis();
        HttpRequest<JSONObject> request = PassportApi.getPassportApi2().verifyIdentityTailNum(authcookie, faceId, tailNumber, ts);
        request.setCallback(new VerifyTailNumCallback(callback));
        PassportSdk.getCoreApi().execute(request);
    }

    /**
     * Sends the appeal's contact phone with the picture at picPath (Base64 of the file). An empty
     * user id, phone or unreadable picture ends the call early with onNetworkError(null). On
     * success the callback receives "data" as a string.
     */
    public static void submitAppealPhone(String processId, String phone, String areaCode, String picPath, final ResultCallback<String> callback) {
        String authcookie = UserInfoHelper.getUserId();
        // The picture is read before any check, so the file is loaded and encoded even when the
        // user id or phone is empty and the call then ends early.
        String pic = readBase64(picPath);
        // processId and areaCode are not checked and may be empty or null.
        if (StringUtils.isEmpty(authcookie) || StringUtils.isEmpty(phone) || pic == null) {
            if (callback != null) {
                callback.onNetworkError(null);
            }
            DebugLog.log("PsdkYouthApi----->", "authcookie, phone or picture is missing ,so return");
            return;
        }

        long ts = System.currentTimeMillis();
        HttpRequest<JSONObject> request = PassportApi.getPassportApi2().submitAppealPhone(authcookie, processId, phone, areaCode, pic, ts);
        // Reuses the tail-number adapter, which on code "A00000" passes "data" as a string and
        // otherwise calls onError with code and msg.
        request.setCallback(new VerifyTailNumCallback(callback));
        PassportSdk.getCoreApi().execute(request);
    }

    /**
     * Returns the whole file as one Base64 string, or null for an empty path or any IOException or
     * RuntimeException while opening or reading; the file is held in memory, first as bytes and
     * then as text.
     */
    private static String readBase64(String path) {
        if (StringUtils.isEmpty(path)) {
            return null;
        }
        try (java.io.InputStream in = new java.io.FileInputStream(path)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // read returns up to 8192 bytes per call and -1 at the end; a 10000-byte file arrives
            // as 8192 then 1808 bytes, and only the n bytes read are copied from each chunk.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // NO_WRAP keeps the output on one line; 10000 bytes become 4 × ceil(10000 / 3) = 13336
            // characters.
            return android.util.Base64.encodeToString(out.toByteArray(), android.util.Base64.NO_WRAP);
        } catch (java.io.IOException | RuntimeException e) {
            return null;
        }
    }
}
