/*
 * Reports the result of storing an uploaded picture URL on the profile to the uploader's handler.
 * Success sends message 1 with the URL, and failure sends message 2 with the error object.
 */
package account.editinfo;

import android.os.Message;

import passport.http.HttpCallback;

class PicUploadCallback implements HttpCallback<Void> {
    final AvatarUploader uploader;
    final String path;

    PicUploadCallback(AvatarUploader uploader, String path) {
        this.uploader = uploader;
        this.path = path;
    }

    @Override
    public void onError(Object o) {
        Message message = Message.obtain();
        message.what = 2;
        message.obj = o;
        uploader.handler.sendMessage(message);
    }

    @Override
    public void onSuccess(Void aVoid) {
        Message message = uploader.handler.obtainMessage(1, path);
        message.sendToTarget();
    }
}
