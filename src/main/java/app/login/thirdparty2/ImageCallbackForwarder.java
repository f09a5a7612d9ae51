/*
 * Passes the image loader's results on to a passport ImageCallback. PassportHostImpl.loadImage
 * wraps each caller's callback in a new one of these, and both the error code and the loaded
 * bitmap are dropped when that callback is null.
 */
package app.login.thirdparty2;

import android.graphics.Bitmap;

import org.velreren.basecore.image.AbstractImageLoader;

import passport.image.ImageCallback;

class ImageCallbackForwarder implements AbstractImageLoader.ImageListener {
    final PassportHostImpl outer;
    final ImageCallback callback;

    ImageCallbackForwarder(PassportHostImpl outer, ImageCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void onError(int code) {
        if (callback != null) {
            callback.reportCode(code);
        }
    }

    @Override
    public void onSuccess(Bitmap bitmap, String s) {
        if (callback != null) {
            callback.onImageLoaded(bitmap, s);
        }
    }
}
