/*
 * Re-encodes bitmaps as JPEG, either shrinking them in memory to about 100 KB or writing them at
 * full quality to a file path.
 */
package com.velreren.baselib.utils.misc;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velreren.baselib.utils.ExceptionLogger;

import im.util.IoUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap util.
 */
public class BitmapUtils {

    /**
     * Re-encodes the bitmap as JPEG, lowering the quality until it fits in 100 KB,
     * and recycles the source bitmap.
     */
    public static Bitmap compressToSize(Bitmap bitmap) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        int quality = 100;
        try {
            // Because of integer division, anything under 103,424 bytes ends the loop: 103,423 /
            // 1024 = 100. The quality steps run 100, 100, 90, …, 0, and the next try at -10 throws
            // IllegalArgumentException, which yields null.
            while (output.toByteArray().length / 1024 > 100) {
                output.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
                quality -= 10;
            }
            return BitmapFactory.decodeStream(new ByteArrayInputStream(output.toByteArray()), null, null);
        } catch (IllegalArgumentException e) {
            return null;
        } finally {
            // The source bitmap is recycled on every exit from the try block, including the null
            // return, so callers must not use it afterwards.
            bitmap.recycle();
            IoUtils.closeQuietly(output);
        }
    }

    /**
     * save bitmap to file
     */
    public static void saveBitmapToFile(String path, Bitmap bitmap) {
        // Any existing file at path is removed before writing; an IOException is logged and not
        // passed on to the caller.
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            fos = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] data = baos.toByteArray();
            fos.write(data);
            fos.flush();
        } catch (IOException e) {
            ExceptionLogger.log(e);
        } finally {
            IoUtils.closeQuietly(fos);
        }
    }
}
