/*
 * Handles the upload of the image chosen for saving, then requests the icon change.
 */
package c.i.k.a.pendant;

import org.json.JSONObject;

import passport.http.HttpCallback;
import app.passport.settings.StringUtils;

class UploadImageCallback implements HttpCallback<JSONObject> {

    final AvatarPendantFragment host;

    /**
     * Original avatar URL carried over from uploadImage; when it is empty, uploadAvatar sends no
     * pendant parameters.
     */
    final String originUrl;

    UploadImageCallback(AvatarPendantFragment host, String originUrl) {
        this.host = host;
        this.originUrl = originUrl;
    }

    @Override
    public void onError(Object error) {
        host.activity.dismissLoadingBar();
        host.handleUploadError(error);
    }

    @Override
    public void onSuccess(JSONObject object) {
        String code = object.optString("code");
        String msg = object.optString("msg");
        if ("A00000".equals(code)) {
            JSONObject data = object.optJSONObject("data");
            String url = data.optString("picurl");
            if (!StringUtils.isEmpty(url)) {
                // Same success rule as PicUrlCallback: code A00000 with a non-empty picurl.
                host.uploadAvatar(url, originUrl);
                return;
            }
        }
        // Failures reach handleUploadError as code#msg after the loading bar is closed.
        onError(code + "#" + msg);
    }
}
