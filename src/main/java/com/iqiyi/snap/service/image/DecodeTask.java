/*
 * Runs one Glide decode off the calling thread. call builds a bitmap request for the url using the
 * CacheType's memory and disk settings, then waits for the full-size Bitmap. It returns a
 * follow-up Callable that reports the outcome to the LoadListener instead of calling the listener
 * directly.
 */
package com.iqiyi.snap.service.image;

import android.graphics.Bitmap;

import com.bumptech.glide.RequestManager;

import java.util.concurrent.Callable;
import com.bumptech.glide.BitmapTypeRequest;

class DecodeTask implements Callable<Callable<?>> {

    final ImageService service;
    final RequestManager requestManager;
    final String url;
    final ImageService.CacheType cacheType;
    final ImageService.LoadListener callback;
    final Object tag;

    DecodeTask(ImageService service, RequestManager requestManager, String url, ImageService.CacheType cacheType, ImageService.LoadListener callback, Object tag) {
        this.service = service;
        this.requestManager = requestManager;
        this.url = url;
        this.cacheType = cacheType;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public Callable<?> call() {
        try {
            BitmapTypeRequest request = requestManager.load(url).asBitmap();
            // Memory caching is skipped unless the CacheType has its Memory bit set. Disk caching
            // follows ImageService.resolveDiskCache, so GIF urls are never disk-cached.
            request.skipMemoryCache(!cacheType.isMemoryCacheEnabled());
            request.diskCacheStrategy(service.resolveDiskCache(url, cacheType));

            request.dontAnimate();

            // Integer.MIN_VALUE requests the original size
            Bitmap bitmap = (Bitmap) request.into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            return new BitmapReadyCallable(this, bitmap);
        } catch (Exception e) {
            return new LoadFailedCallable(this, e);
        }
    }
}
