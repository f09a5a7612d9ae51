/*
 * ImageLoader that decodes an image URL through ImageService and reports back to the caller's
 * ImageLoadCallback. It calls onLoadSuccess only when a non-null bitmap arrives, and onLoadFailed
 * with the message "failed" otherwise. Each step is traced through debug logs under a tag built
 * from the class's canonical name.
 */
package com.iqiyi.snap.wxapi;

import android.content.Context;
import android.graphics.Bitmap;

import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.service.image.ImageService;
import com.velreren.f.imageload.ImageLoadCallback;
import com.velreren.f.provider.ImageLoader;

public class ShareImageLoader implements ImageLoader {

    private final static String Tag = ShareImageLoader.class.getCanonicalName();
    /**
     * Every log line in this class uses TagPlus, which appends a fixed suffix to the canonical
     * class name.
     */
    private final static String TagPlus = Tag + "AAA";

    private boolean checkBitmap(Bitmap bitmap) {
        boolean blnRet = false;
        if (bitmap == null) {
            blnRet = true;
        }
        if (blnRet == true) {
            Logger.logDebug(TagPlus, ", bitmap is null");
        } else {
            Logger.logDebug(TagPlus, ", bitmap is not null: width = " + bitmap.getWidth()
                    + ",  height = " + bitmap.getHeight());
        }
        return blnRet;
    }

    @Override
    public void loadImage(Context context, String imgUrl, final ImageLoadCallback listener) {
        Logger.logDebug(TagPlus, ", loadImage beg ====================================== ");
        Logger.logDebug(TagPlus, ", imgUrl = " + imgUrl);
        final Context ctx = context;
        final String url = imgUrl;
        // With no callback there is nothing to report to, so no decode request is made at all.
        if (listener == null) {
            Logger.logDebug(TagPlus, ", listener is null");
            return;
        }

        // The outcome reaches the callback only through this listener; loadImage itself returns
        // nothing. The caller's context is wrapped in a ContextRequest.
        ImageService.getInstance().decodeWithRequest(imgUrl, "userDataDebug",
                new ImageService.ContextRequest(ctx), new ImageService.LoadListener() {
                    @Override
                    public void onException(String decoderTag, Object requestTag, Exception exception) {
                        Logger.logDebug(TagPlus, "loadImage : decodeImage.onException : " + decoderTag + ", " + requestTag + ", " + exception);
                        // Any decode exception is reduced to the generic "failed" message, and the
                        // exception itself is only logged.
                        listener.onLoadFailed("failed");
                    }

                    @Override
                    public void onSucceed(String decoderTag, Object requestTag, Bitmap result) {
                        Logger.logDebug(TagPlus, "loadImage : decodeImage.onSucceed : " + decoderTag + ", " + requestTag + ", " + result);
                        // A success callback can still carry a null bitmap, so it is checked
                        // before onLoadSuccess, which receives the original URL rather than
                        // anything from the decoder.
                        boolean checkRet = checkBitmapValid(result);
                        if (checkRet) {
                            listener.onLoadSuccess(url, result);
                        } else {
                            listener.onLoadFailed("failed");
                        }
                    }

                    // Returns true for any non-null bitmap; its width and height are logged but
                    // not validated.
                    private boolean checkBitmapValid(Bitmap bitmap) {
                        boolean blnRet = false;
                        if (bitmap == null) {
                            Logger.logDebug(TagPlus, ", bitmap is null");
                        } else {
                            Logger.logDebug(TagPlus, ", bitmap is valid: width = " + bitmap.getWidth() + ",  height = " + bitmap.getHeight());
                            blnRet = true;
                        }
                        return blnRet;
                    }
                }
        );
    }
}
