/*
 * Turns the outcome of a URL stream fetch into a callback to the image listener, always by posting
 * work to the loader's mainHandler. A failed fetch posts a FailureDispatcher. A received stream is
 * decoded into a Bitmap, and a BitmapDeliveryRunnable carrying that Bitmap is then posted.
 */
package org.velreren.basecore.image.legacy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

import org.velreren.basecore.image.AbstractImageLoader;
import org.velreren.basecore.image.BitmapUtil;
import org.velreren.basecore.image.ImageLoaderLogger;
import org.velreren.basecore.image.UrlStreamFetcher;

class BitmapFetchCallback implements UrlStreamFetcher.FetchCallback {
    final Context context;
    final String cacheKey;
    final AbstractImageLoader.ImageListener listener;
    final LegacyImageLoaderImpl loader;
    final boolean useDecodeStream;

    BitmapFetchCallback(LegacyImageLoaderImpl loader, boolean useDecodeStream, Context context, AbstractImageLoader.ImageListener listener, String cacheKey) {
        this.loader = loader;
        this.useDecodeStream = useDecodeStream;
        this.context = context;
        this.listener = listener;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onFailure(Throwable error) {
        this.loader.mainHandler.post(new FailureDispatcher(this));
    }

    @Override
    public void onResponse(InputStream dataStream, int totalSize) {
        Bitmap bitmap = null;
        try {
            // When useDecodeStream is true, BitmapFactory decodes with default options; otherwise
            // BitmapUtil decodes with the stored context.
            bitmap = this.useDecodeStream ? BitmapFactory.decodeStream(dataStream, null, new BitmapFactory.Options()) : BitmapUtil.decodeStream(this.context, dataStream);
        } catch (OutOfMemoryError e) {
            // An out-of-memory error during decoding is logged and swallowed, so bitmap stays null
            // and that null is still posted for delivery.
            System.gc();
            ImageLoaderLogger.error("LegacyImageLoaderImpl", "fetchBitmapRawDataImpl() decodeBitmap OutOfMemory ", e.getMessage());
        }
        this.loader.mainHandler.post(new BitmapDeliveryRunnable(this, bitmap));
    }
}
