/*
 * Turns the JSON reply of an avatar file upload into messages on the uploader's handler. When
 * parsePicUrl finds a URL, the callback either sends message 1 carrying it, or, when persistCache
 * is set, passes it to submitAvatarUrl so that PicUploadCallback reports later. A reply with no
 * URL, a null reply and onError all send message 2.
 */
package account.editinfo;

import android.os.Message;

import app.passport.settings.StringUtils;
import org.json.JSONObject;
import passport.http.HttpCallback;

class AvatarUploadCallback implements HttpCallback<JSONObject> {
    final AvatarUploader uploader;
    /**
     * When true, a parsed URL goes through submitAvatarUrl instead of being reported at once.
     */
    final boolean persistCache;

    AvatarUploadCallback(AvatarUploader uploader, boolean persistCache) {
        this.uploader = uploader;
        this.persistCache = persistCache;
    }

    @Override
    public void onError(Object o) {
        uploader.handler.sendEmptyMessage(2);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        if (jsonObject != null) {
            String picUrl = AvatarUploader.parsePicUrl(jsonObject.toString());
            // Checked after parsing: with no handler set, a reply body is dropped.
            if (uploader.handler == null) return;
            if (!StringUtils.isEmpty(picUrl)) {
                if (persistCache) {
                    uploader.submitAvatarUrl(picUrl);
                } else {
                    Message message = uploader.handler.obtainMessage(1, picUrl);
                    message.sendToTarget();
                }

            } else {
                uploader.handler.sendEmptyMessage(2);
            }
        } else {
            // A null body is handled as a failure.
            onError(null);
        }
    }
}
