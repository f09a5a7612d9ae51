/*
 * Uploads an avatar image file and reports the outcome to a Handler given through setHandler.
 * uploadAvatarOnResult posts the file, and AvatarUploadCallback reads the reply with parsePicUrl.
 * With persistCache set, submitAvatarUrl then stores the URL through ExtraApiClient.resetIcon, and
 * PicUploadCallback sends the final message. The callbacks send to the handler, so it must be set
 * before results arrive.
 */
package account.editinfo;

import android.os.Handler;

import app.passport.settings.StringUtils;
import auth.util.LogBuffer;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.extraapi.ExtraApiClient;
import passport.api2.PassportSdk;
import passport.http.HttpCallback;
import passport.http.HttpRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AvatarUploader {
    /**
     * Shared with both callbacks: a message with what 1 carries the picture URL, and one with what
     * 2 marks a failure.
     */
    Handler handler = null;

    /**
     * Returns data.picurl only when the reply parses as JSON with code A00000 and a data object
     * holding picurl, e.g. {"code":"A00000","data":{"picurl":"u"}} gives "u". Any other reply
     * gives null, as does a parse error, which is also logged.
     */
    public static String parsePicUrl(String response) {
        String pic = null;
        if (response != null && !StringUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("code")) {
                    String code = jsonObject.optString("code");
                    if ("A00000".equals(code) && jsonObject.has("data")) {
                        JSONObject info = jsonObject.optJSONObject("data");
                        if (info != null && info.has("picurl")) {
                            pic = info.optString("picurl");
                        }
                    }
                }
            } catch (JSONException e) {
                LogBuffer.logFormat("AvatarUploadThread-->", "parsePic:%s", e.getMessage());
            }
        }

        return pic;
    }

    /**
     * Builds a request with method 1 to the upload URL from ApiProxyFactory.pointAtSetting. The
     * file goes under icon, along with the auth cookie, agent type, ptid and resultType json as
     * extras. The reply goes to callback.
     */
    public static void postAvatarFile(String path, String authCookie,
                                      HttpCallback<JSONObject> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("icon", new File(path));
        params.put("authcookie", authCookie);
        params.put("agenttype", StringUtils.toParamValue(PassportSdk.getEventApi().getAgentType()));
        params.put("ptid", StringUtils.toParamValue(PassportSdk.getEventApi().getPtid()));
        params.put("resultType", "json");
        HttpRequest<JSONObject> request = HttpRequest.create(JSONObject.class);
        request.setMethod(1);
        request.setUrl(passport.api.ApiProxyFactory.pointAtSetting("https://avatar-upload.example/passport_headpic_upload"));
        request.setExtras(params);
        request.setCallback(callback);
        PassportSdk.getCoreApi().execute(request);
    }

    final void submitAvatarUrl(String picUrl) {
        ExtraApiClient.resetIcon(picUrl, new PicUploadCallback(AvatarUploader.this, picUrl));
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void uploadAvatar(String path, String authCookie) {
        // The default path stores the URL on the profile before reporting success.
        uploadAvatarOnResult(path, true, authCookie);
    }

    public void uploadAvatarOnResult(String path, boolean persistCache, String authCookie) {
        postAvatarFile(path, authCookie, new AvatarUploadCallback(this, persistCache));
    }

}
