/*
 * Receives the outcome of one image request, keyed by the requested URL.
 */
package com.velreren.f.imageload;

import android.graphics.Bitmap;

/***
 * 图片请求监听
 *
 */
public interface ImageLoadCallback {

    void onLoadSuccess(String imgUrl, Bitmap bitmap);

    void onLoadFailed(String imgUrl);
}
