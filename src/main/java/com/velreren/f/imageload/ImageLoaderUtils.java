/*
 * Sends an image request to the loader registered in the shared configuration, or only writes a
 * debug log line when no loader is registered.
 */
package com.velreren.f.imageload;

import android.content.Context;

import com.velreren.f.provider.ShareConfig;
import com.velreren.f.sharedebug.DebugLog;

public class ImageLoaderUtils {

    public static void loadImage2(Context context, String url, ImageLoadCallback callback) {
        ShareConfig delegate = ShareConfig.getInstance();
        if (null != delegate && delegate.getImageLoader() != null) {
            // The loader gets the application context rather than the caller's own context.
            delegate.getImageLoader().loadImage(context.getApplicationContext(), url, callback);
        } else {
            // Neither callback method fires on this path, so a caller waiting on the callback gets
            // no answer.
            DebugLog.log("ImageLoaderUtils: ", "ShareDelegate is null or not init IImageLoader");
        }
    }

}
