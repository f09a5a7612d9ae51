/*
 * Bitmap helpers. Every save goes through compress, which creates the parent directory, writes in
 * the given format, and returns false instead of throwing. saveBitmap is JPEG at quality 90, and
 * the PNG paths use quality 100. getImageSize reads only the image header, and saveViewToFile
 * renders a laid-out view into a temporary bitmap that it recycles after writing.
 */
package com.iqiyi.snap.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 图片工具：读取图片尺寸、缩放、把 Bitmap 或 View 的画面存成文件
 */
public class ImageUtil {

    private static final String TAG = "ImageUtil";

    /** 只解码边界，得到 {宽, 高}；读不出时为 {0, 0} */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating pixel memory, and
        // decodeFile returns null in this mode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A failed decode leaves the sizes at -1, which Math.max turns into 0, giving {0, 0}.
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // Sizes are clamped to at least 1 because createScaledBitmap rejects zero or negative
        // sizes; filtering is on for smoother scaling.
        return Bitmap.createScaledBitmap(bitmap, Math.max(width, 1), Math.max(height, 1), true);
    }

    public static boolean saveBitmap(Bitmap bitmap, String path) {
        return saveBitmapAsJpeg(bitmap, path);
    }

    public static boolean saveBitmapAsJpeg(Bitmap bitmap, String path) {
        return compress(bitmap, new File(path), Bitmap.CompressFormat.JPEG, 90);
    }

    public static boolean saveBitmapAsPng(Bitmap bitmap, File file) {
        return compress(bitmap, file, Bitmap.CompressFormat.PNG, 100);
    }

    /** 把 View 当前的画面存成 PNG；View 尚未布局（宽或高为 0）时不写文件 */
    public static boolean saveViewToFile(View view, String path) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        // The bitmap matches the view's current size; ARGB_8888 keeps transparency for the PNG.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        boolean saved = compress(bitmap, new File(path), Bitmap.CompressFormat.PNG, 100);
        // The bitmap is local to this call, so it is recycled right after writing, whether or not
        // the write succeeded.
        bitmap.recycle();
        return saved;
    }

    private static boolean compress(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null || file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // try-with-resources closes the stream after compress, and any exception, including a
        // failed open, is logged and returns false.
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, out);
        } catch (Exception e) {
            Log.e(TAG, "save " + file, e);
            return false;
        }
    }
}
