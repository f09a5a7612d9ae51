package com.iqiyi.snap.ui.splash;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 图片Target，拿到图片后回调给DrawableCallback，告知需要显示的图片
 */
public final class SplashImageTarget extends SimpleTarget<Bitmap> {
    final DrawableCallback callback;
    final Activity activity;

    SplashImageTarget(DrawableCallback callback, Activity activity) {
        super();
        this.callback = callback;
        this.activity = activity;
    }
        @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
            // The bitmap is wrapped with the requesting activity's resources so it uses that
            // screen's density. It is then handed to the callback.
            callback.onDrawableReady(new BitmapDrawable(activity.getResources(), resource));
        }
}
