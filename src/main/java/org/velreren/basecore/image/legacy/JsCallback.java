package org.velreren.basecore.image.legacy;

import android.graphics.Bitmap;
import android.widget.ImageView;

import org.velreren.basecore.image.gif.GifDrawable;

/**
 * Hands a load task's result to its view and listener on the main thread; a null result reaches the
 * listener as onError(-1).
 */
final class JsCallback implements Runnable {
    final LegacyImageLoaderImpl.ImageLoadTask task;
    final ImageResult<?> result;

    JsCallback(LegacyImageLoaderImpl.ImageLoadTask task, ImageResult<?> result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        Object data = result == null ? null : result.getData();
        ImageView view = task.view == null ? null : task.view.get();
        Bitmap bitmap = null;
        if (data instanceof Bitmap) {
            bitmap = (Bitmap) data;
            if (view != null && task.isViewTagMatching()) {
                view.setImageBitmap(bitmap);
            }
        } else if (data instanceof GifDrawable) {
            bitmap = ((GifDrawable) data).getCurrentFrame();
            if (view != null && task.isViewTagMatching()) {
                view.setImageDrawable((GifDrawable) data);
            }
        }
        if (task.callback != null) {
            if (data != null) {
                task.callback.onSuccess(bitmap, task.url);
            } else {
                task.callback.onError(-1);
            }
        }
    }
}
