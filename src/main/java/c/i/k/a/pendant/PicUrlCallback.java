/*
 * Handles the upload of the local base picture that comes before a pendant save.
 */
package c.i.k.a.pendant;

import org.json.JSONObject;

import passport.http.HttpCallback;
import app.passport.settings.StringUtils;

class PicUrlCallback implements HttpCallback<JSONObject> {

    final AvatarPendantFragment host;

    PicUrlCallback(AvatarPendantFragment host) {
        this.host = host;
    }

    @Override
    public void onError(Object error) {
        // Here onPageShow just closes the loading bar.
        host.onPageShow();
        host.handleUploadError(error);
    }

    @Override
    public void onSuccess(JSONObject object) {
        String code = object.optString("code");
        String msg = object.optString("msg");
        // Only code A00000 with a non-empty data.picurl counts as success, and that URL becomes
        // originAvatarUrl before the composed image is saved.
        if ("A00000".equals(code)) {
            JSONObject data = object.optJSONObject("data");
            String url = data.optString("picurl");
            if (!StringUtils.isEmpty(url)) {
                host.originAvatarUrl = url;
                host.saveDisplayedImage();
                return;
            }
        }
        // Anything else is passed on as code#msg, e.g. P00181#text.
        onError(code + "#" + msg);
    }
}
