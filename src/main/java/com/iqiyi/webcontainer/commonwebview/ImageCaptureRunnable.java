/*
 * Decodes the image saved at the owner's temporary path and sends it to the page as a compressed
 * Base64 string under "image", with status 1. The activity, path and responder come from the
 * owner's shared fields, which an earlier handler call filled in.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.graphics.Bitmap;

import app.ads.ImageUtils;

import com.velreren.baselib.utils.JsonUtils;
import com.velreren.baselib.utils.misc.BitmapUtils;

import java.util.Collections;

import org.velreren.basecore.sharedpref.ExceptionUtils;
import org.velreren.basecore.widget.commonwebview.JsBridge;

class ImageCaptureRunnable implements Runnable {
    final WebViewBridgeAgent owner;

    ImageCaptureRunnable(WebViewBridgeAgent owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // Without an activity there is no context to decode with, so nothing is sent.
            if (this.owner.activity == null) {
                return;
            }
            Bitmap bitmap = ImageUtils.decodeSampledBitmap(this.owner.activity, this.owner.tempImagePath);
            if (bitmap != null) {
                // Here the bitmap is decoded before the responder is checked. When no responder is
                // set, the image is decoded and freed without being sent.
                if (this.owner.jsCallback != null) {
                    this.owner.jsCallback.sendResultViaPost(this.owner.buildDataResult(JsonUtils.build(Collections.singletonList("image"), Collections.singletonList(JsBridge.bitmapToBase64(BitmapUtils.compressToSize(bitmap)))), 1), true);
                }
                // The bitmap is freed only after it has been compressed and encoded.
                bitmap.recycle();
            }
        } catch (IllegalArgumentException e) {
            // Only IllegalArgumentException is caught. It is logged and reported, and the page
            // gets no reply.
            ExceptionUtils.logAndReport(e);
        }
    }
}
