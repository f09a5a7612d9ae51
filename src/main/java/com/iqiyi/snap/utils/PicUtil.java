/*
 * Loads a drawable resource or a file path into an ImageView through Glide. The same default image
 * is used as both placeholder and error image. Each public overload first returns early if the
 * context is a destroyed Activity, because Glide rejects loads for a destroyed activity. Shorter
 * overloads fill in the default photo resource, and for paths, fadeIn = true.
 */
package com.iqiyi.snap.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.Logger;

public class PicUtil {
    /**
     * Uses R.drawable.default_photo as placeholder and error image.
     */
    public static void setImageResource(final Context context, final ImageView image, final int imgRes) {
        setImageResource(context, image, imgRes, R.drawable.default_photo);
    }

    private static void logError(String str) {
        Logger.logError("PicUtil", str);
    }
    /**
     * @param context  上下文
     * @param image    显示图片的imageView
     * @param imgRes   要展示的资源
     * @param defalult 默认图
     */
    public static void setImageResource(final Context context, final ImageView image, final int imgRes, final int defalult) {
        if (isActivityDestroyed(context)) {
            return;
        }
        DrawableRequestBuilder requestBuilder = Glide.with(context).load(Integer.valueOf(imgRes));
        requestBuilder.placeholder(defalult);
        requestBuilder.error(defalult);
        requestBuilder.into(image);
    }

    private static boolean isActivityDestroyed(Context context) {
        // Only an Activity can count as destroyed. An application or service context always passes
        // this check.
        if ((context instanceof Activity) && ((Activity) context).isDestroyed()) {
            logError("activity is destroyed");
            return true;
        }
        return false;
    }

    public static void setImagePath(final Context context, final ImageView image, final String filePath) {
        setImagePath(context, image, filePath, R.drawable.default_photo);
    }

    /**
     * @param context  上下文
     * @param image    显示图片的imageView
     * @param filePath 要展示的文件路径
     * @param defalult 默认图
     */
    public static void setImagePath(final Context context, final ImageView image, final String filePath, final int defalult) {
        logInfo("setImage:filePath = " + filePath);
        // The four-argument path overload always passes fadeIn = true, so its image is
        // center-cropped.
        setImagePath(context, image, filePath, defalult, true);
    }

    private static void logInfo(String str) {
        Logger.logDebug("PicUtil", str);
    }

    /**
     * The same defalult resource is used as both placeholder and error image.
     */
    public static void setImagePath(final Context context, final ImageView image, final String filePath, final int defalult, boolean fadeIn) {
        logInfo("setImage:filePath = " + filePath);
        if (isActivityDestroyed(context)) {
            return;
        }
        // Decoding as a bitmap in RGB_565 uses 2 bytes per pixel instead of 4. A 1000×1000 image
        // takes about 2 MB instead of 4 MB, and has no alpha channel.
        BitmapRequestBuilder requestOptions = Glide.with(context).load(filePath).asBitmap();
        requestOptions.format(DecodeFormat.PREFER_RGB_565);
        requestOptions.placeholder(defalult);
        // The photo_in animation is applied to each path load, whatever fadeIn is.
        requestOptions.animate(R.anim.photo_in);
        requestOptions.error(defalult);
        // fadeIn only decides center-cropping. When it is false, Glide leaves the ImageView's own
        // scaling.
        if (fadeIn) {
            requestOptions.centerCrop();
        }
        FileUtil2.isVideoFile(filePath);
        requestOptions.into(image);
    }
}
