package com.iqiyi.snap.service.image;

import android.graphics.Bitmap;

import c.d.a.p;

import java.util.concurrent.Callable;

/**
 * Decodes synchronously on the calling thread and returns, rather than invokes, the callable that
 * reports the result.
 */
class DecodeTask implements Callable<Callable<?>> {

    final ImageService service;
    final p requestManager;
    final String url;
    final ImageService.CacheType cacheType;
    final ImageService.LoadListener callback;
    final Object tag;

    DecodeTask(ImageService service, p requestManager, String url, ImageService.CacheType cacheType, ImageService.LoadListener callback, Object tag) {
        this.service = service;
        this.requestManager = requestManager;
        this.url = url;
        this.cacheType = cacheType;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public Callable<?> call() {
        // Any Exception, including one from the blocking get, becomes a LoadFailedCallable, so
        // call itself does not throw one.
        try {
            c.d.a.c_2 request = requestManager.a(url).q();
            // Same memory and disk cache rules as ImageView loads.
            request.a_9(!cacheType.isMemoryCacheEnabled());
            request.a_6(service.resolveDiskCache(url, cacheType));

            request.n();

            // Integer.MIN_VALUE requests the original size
            Bitmap bitmap = (Bitmap) request.a(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            return new BitmapReadyCallable(this, bitmap);
        } catch (Exception e) {
            return new LoadFailedCallable(this, e);
        }
    }
}
