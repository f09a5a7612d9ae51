package org.velreren.basecore.image.legacy;

import android.graphics.Bitmap;

/**
 * Delivers a fetched bitmap, which may be null after a failed decode, on the main thread.
 */
final class BitmapDeliveryRunnable implements Runnable {
    final BitmapFetchCallback target;
    final Bitmap bitmap;

    BitmapDeliveryRunnable(BitmapFetchCallback target, Bitmap bitmap) {
        this.target = target;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        target.listener.onSuccess(bitmap, target.cacheKey);
    }
}
