/*
 * Wraps the Kotlin function saveSplashAds as a coroutine body. The ad list is captured at
 * construction. Invoking the body hands that list to the saver without the scope, then returns
 * Unit once the call has returned.
 */
package com.iqiyi.snap.ui.splash;

import com.iqiyi.snap.ui.splash.bean.AdvertsResult;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine body that AdvertsCache launches: saves the splash ads' images for later starts.
 */
final class SplashAdsSaver implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    final List<AdvertsResult.SplashAd> ads;

    SplashAdsSaver(List<AdvertsResult.SplashAd> ads, Continuation<? super Unit> completion) {
        this.ads = ads;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // The call runs directly inside invoke, so the body finishes only after saveSplashAds
        // returns.
        SplashAdsSaverKt.saveSplashAds(ads);
        return Unit.INSTANCE;
    }
}
