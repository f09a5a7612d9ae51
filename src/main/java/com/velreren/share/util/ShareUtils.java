/*
 * Static helpers for sharing. They scale bitmaps, decode them with sampling and compress them into
 * PNG or size-bounded JPEG bytes; they also check and extend URLs and test whether QQ, Weibo and
 * WeChat are installed and at what version. The compress helpers chain into each other:
 * compressBitmapToSize re-encodes a scaled bitmap when the first PNG is too large.
 * decodeAndCompressJpeg combines sampled decoding with JPEG quality stepping. Version tests go
 * through compareVersion, which compares dot-separated numbers.
 */
package com.velreren.share.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.velreren.f.sharedebug.DebugLog;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class ShareUtils {

    /**
     * Scales the whole source rectangle through a matrix, so the result is about width by height;
     * for example, 200x100 scaled to 100x50 uses factors 0.5 and 0.5.
     */
    public static Bitmap scaleBitmap(Bitmap input, double width, double height) {
        if (input == null) {
            return null;
        }
        float srcWidth = input.getWidth();
        float srcHeight = input.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) width / srcWidth, (float) height / srcHeight);
        int newWidth = (int) srcWidth;
        int newHeight = (int) srcHeight;
        Bitmap resizedBitmap = Bitmap.createBitmap(input, 0, 0, newWidth, newHeight, matrix, true);
        return resizedBitmap;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // Only a BitmapDrawable is accepted; any other drawable makes this cast throw
        // ClassCastException.
        BitmapDrawable bd = (BitmapDrawable) drawable;
        return bd.getBitmap();
    }

    public static Bitmap decodeSampledBitmap(String filePath, float targetWidth, float targetHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();

        // The first pass fills only outWidth and outHeight, which choose the sample size; the
        // second pass decodes the pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        options.inSampleSize =
                calculateInSampleSize(options, targetWidth, targetHeight);

        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * 获得应用版本号名称
     */
    public static String getAppVersionName(Context context, String packageName) {
        // Returns an empty string when the lookup throws, and may return null when the package has
        // no versionName.
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            if (pi != null) {
                String versionName = pi.versionName;
                return versionName;
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }

    public static String appendUrlParam(String url, String key) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // Empty or non-http urls come back unchanged.
        if (!url.startsWith("http")) {
            return url;
        }
        if (!url.contains("#")) {
            return appendQueryParam(url, key);
        }
        //url中如果有#，需要针对  格式 的进行修正
        int index = url.lastIndexOf('#');
        String beforePart = url.substring(0, index);
        String afterPart = url.substring(index);

        String newBeforePart = appendQueryParam(beforePart, key);
        return newBeforePart + afterPart;
    }

    public static boolean isQqSupported(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        boolean supported = false;
        try {
            // QQ counts as supported only at version 4.1 or newer; a missing package gives false.
            PackageInfo pi = packageManager.getPackageInfo("com.tencent.mobileqq", 0);
            if (compareVersion(pi.versionName, "4.1") >= 0) {
                supported = true;
            }
        } catch (PackageManager.NameNotFoundException e1) {
            supported = false;
        }
        return supported;
    }

    /**
     * Empty paths and missing files both log a line and return false.
     */
    public static boolean fileExists(String filepath) {
        if (TextUtils.isEmpty(filepath)) {
            DebugLog.log("ShareUtils--->", "filepath is empty");
            return false;
        }
        File file = new File(filepath);
        if (file.exists()) {
            return true;
        } else {
            DebugLog.log("ShareUtils--->", "file is not exists");
            return false;
        }
    }

    public static byte[] compressBitmapToSize(
            Context context, int destBitmapResId, Bitmap bitmap, double maxByteSize, boolean autoRecycle) {
        byte[] result;
        Bitmap copyOfBitmap = bitmap;
        // A null bitmap falls back to the resource decoded from destBitmapResId.
        if (bitmap == null) {
            copyOfBitmap = BitmapFactory.decodeResource(context.getResources(), destBitmapResId);
        }
        // The first encode never recycles, because the bitmap may still be scaled below.
        result = compressBitmapToPng(context, destBitmapResId, copyOfBitmap, false);
        int thumbBitmapSize = result.length;
        // maxByteSize is in kilobytes here. When the PNG is not under the limit, both sides are
        // divided by ceil(sizeKB / max). For example, 300 KB against 100 gives 3, so a 900x600
        // bitmap is re-encoded once at 300x200 and the new size is not checked.
        if (!(thumbBitmapSize / 1024 < maxByteSize)) {
            double divideBy = Math.ceil((double) (thumbBitmapSize / 1024) / maxByteSize);
            result = compressBitmapToPng(context, destBitmapResId, scaleBitmap(copyOfBitmap, (double) copyOfBitmap.getWidth() / divideBy, (double) copyOfBitmap.getHeight() / divideBy), autoRecycle);
        } else {
            // Without scaling, the source is recycled here; in the scaling path the flag goes to
            // the second encode, which recycles the scaled bitmap.
            if (autoRecycle) {
                copyOfBitmap.recycle();
            }
        }
        return result;

    }

    public static byte[] compressBitmapToPng(Context context, int destBitmapResId, Bitmap bitmap, boolean autoRecycle) {
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), destBitmapResId);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // PNG at quality 100. If compress throws, it retries once with the resource bitmap
            // after resetting the stream.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        } catch (Exception e) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), destBitmapResId);
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        }
        // Recycles whichever bitmap was encoded, including the fallback.
        if (autoRecycle) {
            bitmap.recycle();
        }
        byte[] result = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Encodes at quality 100 first, then steps the quality down by 10 from 90 while the size is
     * still too large. It returns the last attempt even if that is still over the limit.
     */
    public static byte[] compressToJpegSize(Bitmap srcBitmap, double maxByteSize) {
        int quality = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        srcBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        byte[] byteArray = baos.toByteArray();
        // The size is whole kilobytes, so a limit of 50 is met only below 51200 bytes.
        int imageSize = byteArray.length / 1024;
        quality = 90;
        // For example, a 120 KB image with limit 50 tries 90, 80 and so on, and stops at the first
        // quality giving under 50 KB or after quality 0.
        while (imageSize >= (int) maxByteSize && quality >= 0) {
            baos.reset();
            srcBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            byteArray = baos.toByteArray(); // 图片压缩后byte大小
            imageSize = byteArray.length / 1024;
            quality -= 10;
        }
        return byteArray;
    }

    public static byte[] scaleAndCompressJpeg(
            Bitmap srcBitmap, double reqWidth, double reqHeight, double maxByteSize) {
        return compressToJpegSize(scaleBitmap(srcBitmap, reqWidth, reqHeight), maxByteSize);
    }

    public static byte[] decodeAndCompressJpeg(
            String absoluteFilePath, float reqWidth, float reqHeight, double maxByteSize) {
        return compressToJpegSize(decodeSampledBitmap(absoluteFilePath, reqWidth, reqHeight), maxByteSize);
    }

    public static boolean isWeiboInstalled(Context context) {
        return isPackageInstalled(context, "com.sina.weibo");
    }

    /**
     * A null or empty url passes; otherwise only the "http" prefix is checked after trimming, so
     * https passes too.
     */
    public static boolean isEmptyOrHttp(String url) {
        return TextUtils.isEmpty(url) || url.trim().startsWith("http");
    }

    public static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.trim().startsWith("http");
    }

    /**
     * url must be non-empty and start with http, while bitmapUrl may also be empty.
     */
    public static boolean checkUrlPair(String url, String bitmapUrl) {
        if (!isHttpUrl(url)) {
            DebugLog.log("ShareUtils--->", "url is empty or url is not a network address");
            return false;
        } else if (!isEmptyOrHttp(bitmapUrl)) {
            DebugLog.log("ShareUtils--->", "bitmapUrl is not avaliable, must be a network address");
            return false;
        }
        return true;
    }

    private static String appendQueryParam(String url, String key) {
        String paramStr = "?";
        if (url.contains("?")) {
            if (!url.endsWith("?")) {
                if (url.endsWith("&")) {
                    paramStr = "";
                } else {
                    paramStr = "&";
                }
            } else {
                paramStr = "";
            }
            return url + paramStr + key;
        } else {
            return url + paramStr + key;
        }
    }

    public static boolean isWechatInstalled(Context context) {
        return isPackageInstalled(context, "com.tencent.mm");
    }

    public static boolean isNullOrEmpty(String shareType) {
        // The literal text "null", in any letter case, also counts as empty.
        return shareType == null || "".equals(shareType) || shareType.equalsIgnoreCase("null");
    }

    private static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // The package counts as installed when getPackageInfo succeeds, and as absent when it
            // throws NameNotFoundException.
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            return packageInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWechatVersionAtLeast42(Context context) {
        if (context == null) {
            return false;
        }
        // When WeChat is absent the name is empty, so parsing fails and the string compare with
        // "4.2" is negative, which gives false.
        String versionName = getAppVersionName(context, "com.tencent.mm");
        DebugLog.log("ShareUtils--->", "wechat version is : " + versionName);
        return compareVersion(versionName, "4.2") >= 0;
    }

    /**
     * @return -1:version less than target;
     * 0:version equals target;
     * 1:version bigger than target
     */
    private static int compareVersion(String version, String target) {
        // Null ranks below any non-null version, and two nulls are equal.
        if (null == version && null == target) {
            return 0;
        }
        if (null != version && null == target) {
            return 1;
        } else if (null == version && null != target) {
            return -1;
        }
        // Parts are compared as numbers pair by pair. When the shared parts are equal, the longer
        // version is greater, so "6.5.0" ranks above "6.5".
        String[] versions = version.split("\\.");
        String[] targets = target.split("\\.");
        try {
            for (int i = 0; i < versions.length && i < targets.length; ++i) {
                int versionValue = Integer.parseInt(versions[i]);
                int targetValue = Integer.parseInt(targets[i]);
                if (versionValue < targetValue) {
                    return -1;
                } else if (versionValue > targetValue) {
                    return 1;
                }
            }
            if (versions.length > targets.length) {
                return 1;
            } else if (versions.length < targets.length) {
                return -1;
            }
            return 0;
        } catch (NumberFormatException e) {
            // A part that is not a number falls back to String.compareTo, so the result can be any
            // int rather than just -1, 0 or 1. For example, "4.2b" against "4.2" is positive.
            return version.compareTo(target);
        }
    }

    public static boolean isWechatVersionAtLeast656(Context context) {
        if (context == null) {
            return false;
        }
        String versionName = getAppVersionName(context, "com.tencent.mm");
        // true when WeChat is 6.5.6 or newer by compareVersion's order.
        return compareVersion(versionName, "6.5.6") >= 0;
    }

    private static int calculateInSampleSize(
            BitmapFactory.Options options, float reqWidth, float reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Only a source larger than the request is sampled, using the smaller of the rounded
        // ratios. For example, 4000x3000 requested at 1000x1000 gives ratios 4 and 3, so the
        // sample size is 3.
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / reqHeight);
            final int widthRatio = Math.round((float) width / reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }
}
