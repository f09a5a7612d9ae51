/*
 * Image loading hook supplied by the host, which reports each request's outcome through an
 * ImageLoadCallback.
 */
package com.velreren.f.provider;

import android.content.Context;

import com.velreren.f.imageload.ImageLoadCallback;

/**
 * 加载图片
 */
public interface ImageLoader {

    void loadImage(Context context, String imgUrl, ImageLoadCallback callback);

}
