/*
 * Bitmap helpers for decoding images scaled down to the screen and for cropping a bitmap to a
 * circle. decodeStream copies the stream into memory with streamToBytes. decodeBytes then reads
 * the image bounds, gets a factor from calculateInSampleSize, which builds on computeSampleSize
 * and the screen size, and decodes again with that factor.
 */
package org.velreren.basecore.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {

    /**
     * Rounds the raw factor up to a power of two while it is at most 8, and otherwise up to a
     * multiple of 8. For example, 3 becomes 4, 8 stays 8 and 10 becomes 16.
     */
    public static int calculateInSampleSize (
            BitmapFactory.Options options, int reqSize, int targetSize) {
        // inSampleSize is to scale down a bitmap by the inverse of its value, and should be a
        // power of 2 for best efficiency. Results are undocumented and unexpected otherwise.
        int initialScale = computeSampleSize(options, reqSize, targetSize);
        int roundedScale;
        if (initialScale <= 8) {
            for (roundedScale = 1; roundedScale < initialScale; roundedScale <<= 1);
        } else {
            roundedScale = (initialScale + 7) / 8 * 8;
        }

        return roundedScale;
    }

    public static Bitmap decodeStream(Context context, InputStream is) {
        // An unreadable stream yields an empty array, which BitmapFactory cannot decode, so the
        // result is null.
        byte[] bytes = streamToBytes(is);
        return decodeBytes(context, bytes);
    }

    /**
     * Neither bytes nor context may be null. The method returns null when the data cannot be
     * decoded or memory runs out.
     */
    public static Bitmap decodeBytes(Context context, byte[] bytes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Calculate inSampleSize, compute required size according to screen size
        try {
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options); // just decode bounds
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            int densityDpi = metrics.densityDpi;

            // reqSize is the longer screen side and targetSize is the screen's pixel count; for
            // example, 1080x1920 gives 1920 and 2,073,600.
            int reqSize = width > height ? width : height;
            int targetSize = width * height;

            int scale = calculateInSampleSize(options, reqSize, targetSize);
            options.inTargetDensity = densityDpi;
            options.inSampleSize = scale;
            options.inJustDecodeBounds = false;
            options.inDither = true;
            options.inPurgeable = true;
            options.inInputShareable = true;
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        } catch (OutOfMemoryError oom) {
            System.gc();
        }
        return null;
    }

    /**
     * radius holds the shorter side and becomes both output dimensions. The shader is shifted to
     * centre the longer side; for example, a 200x100 bitmap is shifted 50 pixels left, then a
     * circle of radius thumbRadius (50) is drawn.
     */
    public static Bitmap toCircle(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int radius = Math.min(width, height);
        int thumbRadius = radius / 2;
        Bitmap output = Bitmap.createBitmap(radius, radius, Bitmap.Config.ARGB_8888);
        output.setHasAlpha(true);
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        if (width > height) {
            matrix.setTranslate(-((width - radius) / 2), 0);

        } else {
            matrix.setTranslate(0, -((height - radius) / 2));
        }
        bitmapShader.setLocalMatrix(matrix);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(bitmapShader);

        Canvas canvas = new Canvas(output);
        // clear
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // draw circle
        canvas.drawCircle(thumbRadius, thumbRadius, thumbRadius, paint);
        // Detaches the canvas from output before output is returned.
        canvas.setBitmap(null);
        return output;
    }

    /**
     * Worked case: a 4000x3000 image on a 1080x1920 screen gives initialSize ceil(sqrt(12,000,000
     * / 2,073,600)) = 3 and lowerBound min(2, 1) = 1. So 3 is returned, and calculateInSampleSize
     * rounds it up to 4. A value of -1 for either size switches that bound off.
     */
    private static int computeSampleSize(BitmapFactory.Options decodeOptions, int reqSize, int targetSize) {
        int w = decodeOptions.outWidth;
        int h = decodeOptions.outHeight;
        int initialSize = targetSize == -1 ?
                1 : (int) Math.ceil(Math.sqrt((double) w * h / targetSize));
        int lowerBound = reqSize == -1 ? 128 :
                (int) Math.min(Math.floor((double) w / reqSize), Math.floor((double) h / reqSize));

        if (lowerBound < initialSize) {
            return initialSize;
        }

        if ((reqSize == -1) && (targetSize == -1)) {
            return 1;
        } else if (reqSize == -1) {
            return initialSize;
        } else {
            return lowerBound;
        }
    }

    /**
     * Copies the stream in 4096-byte chunks. On an IOException it logs and returns an empty array,
     * and the byte stream is closed in every case.
     */
    private static byte[] streamToBytes(InputStream is) {
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                bytestream.write(buffer, 0, len);
            }
            bytestream.flush();
            return bytestream.toByteArray();
        } catch (IOException e) {
            ImageLoaderLogger.error("BitmapUtil", e);
        } finally {
            try {
                bytestream.close();
            } catch (IOException e) {
            }
        }
        return new byte[0];
    }


}
