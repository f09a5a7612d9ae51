/*
 * Wraps one call to the Kotlin function loadCachedSplashAds as a two-argument coroutine body. The
 * ad content, callback and activity are captured when the object is built. When the body is
 * invoked with a scope, it passes them on together with that scope and returns Unit as the body's
 * result.
 */
package com.iqiyi.snap.ui.splash;

import android.app.Activity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine body that AdvertsCache launches: loads the cached splash ad in the coroutine's scope.
 */
final class CachedSplashAdsLoader implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    /**
     * The cached ad payload, passed unchanged to the loader on every invoke.
     */
    final String adsContent;
    final DrawableCallback callback;
    final Activity activity;

    CachedSplashAdsLoader(String adsContent, DrawableCallback callback, Activity activity, Continuation<? super Unit> completion) {
        this.adsContent = adsContent;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // The coroutine's own scope is passed on, so any work the loader starts in it belongs to
        // this coroutine.
        CachedSplashAdsLoaderKt.loadCachedSplashAds(scope, adsContent, callback, activity);
        return Unit.INSTANCE;
    }
}
