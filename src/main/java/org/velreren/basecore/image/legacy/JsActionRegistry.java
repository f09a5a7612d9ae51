/*
 * Stands between a cache-first fetch and its caller. A hit passes the bitmap and its source
 * straight on, and a miss starts a second fetch of the same url with NETWORK_ONLY.
 */
package org.velreren.basecore.image.legacy;

import android.content.Context;
import android.graphics.Bitmap;

import org.velreren.basecore.image.AbstractImageLoader;

/**
 * Listener of a NETWORK_AND_CACHE fetch: a disk hit goes to the caller, a miss fetches the url from
 * the network.
 */
final class JsActionRegistry implements AbstractImageLoader.ImageListener {
    final LegacyImageLoaderImpl loader;
    final AbstractImageLoader.ImageListener callback;
    final Context context;
    final String url;
    final boolean isWholeSize;

    JsActionRegistry(LegacyImageLoaderImpl loader, AbstractImageLoader.ImageListener callback, Context context, String url, boolean isWholeSize) {
        this.loader = loader;
        this.callback = callback;
        this.context = context;
        this.url = url;
        this.isWholeSize = isWholeSize;
    }

    @Override
    public void onSuccess(Bitmap bitmap, String source) {
        callback.onSuccess(bitmap, source);
    }

    @Override
    public void onError(int httpCode) {
        // The error code is dropped. The retry reports to callback directly, so a failed network
        // fetch reaches the caller and does not come back here.
        loader.fetchImage(context, url, callback, isWholeSize, AbstractImageLoader.FetchPolicy.NETWORK_ONLY);
    }
}
