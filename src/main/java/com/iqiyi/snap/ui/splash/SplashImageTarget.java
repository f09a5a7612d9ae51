package com.iqiyi.snap.ui.splash;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import c.d.a.h.a.c_2;

/**
 * 图片Target，拿到图片后回调给DrawableCallback，告知需要显示的图片
 */
public final class SplashImageTarget extends c.d.a.h.b.g_2<Bitmap> {
    final SplashImageLoader holder;


    SplashImageTarget(SplashImageLoader holder) {
        super();
        this.holder = holder;
    }
        @Override
    public void a(Bitmap resource, c_2<? super Bitmap> transition) {
            // The bitmap is wrapped with the requesting activity's resources so it uses that
            // screen's density. It is then handed to the loader's callback.
            CachedSplashAdsLoader loader = this.holder.loader;
            loader.callback.onDrawableReady(
                    new BitmapDrawable(loader.activity.getResources(), resource));
        }
}
