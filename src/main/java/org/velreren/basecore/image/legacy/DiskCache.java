/*
 * Keeps images as files under the app's cache dir, one folder per level and one file per url,
 * named by the url's MD5. Reads decode a file into a BitmapResult or GifResult by the format the
 * caller names. Save writes to a temp file and renames it into place. Failures are logged and end
 * in null or in no file.
 */
package org.velreren.basecore.image.legacy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

import org.velreren.basecore.image.AbstractImageLoader.ImageFormat;
import org.velreren.basecore.image.BitmapUtil;
import org.velreren.basecore.image.ImageLoaderLogger;
import org.velreren.basecore.image.gif.GifDrawable;
import org.velreren.basecore.image.gif.decoder.GifDecoder;

/**
 * 图片磁盘缓存：cacheDir/image_cache/level/md5(url)。
 * Bitmaps are stored as PNG (PNG and CIRCLE) or JPEG, GIFs as their encoded bytes.
 */
class DiskCache {
    private static final String TAG = "DiskCache";

    File getFile(Context context, String url, int level) {
        // Example: level 2 gives cacheDir/image_cache/2/ plus 32 hex digits; the same url at
        // another level is a different file.
        File dir = new File(context.getCacheDir(), "image_cache" + File.separator + level);
        return new File(dir, md5(url));
    }

    boolean exists(Context context, String url, int level) {
        return context != null && url != null && getFile(context, url, level).isFile();
    }

    ImageResult read(Context context, String url, ImageFormat format, boolean fullImage, int level) {
        // exists also rejects a null context or url, so getFile is never reached with them.
        if (!exists(context, url, level)) {
            return null;
        }
        return decodeFile(context, getFile(context, url, level), format, fullImage);
    }

    /**
     * A url that names an existing local file is decoded from that file, anything else from the
     * cache.
     */
    ImageResult readWithLocalFile(Context context, String url, ImageFormat format, boolean fullImage, int level, boolean localFile) {
        File file = new File(url);
        // With localFile false, even an existing path is looked up in the cache, under its MD5
        // like any url.
        if (localFile && file.isFile()) {
            return decodeFile(context, file, format, fullImage);
        }
        return read(context, url, format, fullImage, level);
    }

    void save(Context context, String url, ImageResult<?> image, ImageFormat format, int level) {
        if (context == null || url == null || image == null || image.getData() == null) {
            return;
        }
        File file = getFile(context, url, level);
        File dir = file.getParentFile();
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // Writing to the MD5 name plus .tmp and then renaming means read never finds a
        // half-written file under the final name.
        File tmp = new File(dir, file.getName() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            Object data = image.getData();
            if (data instanceof Bitmap) {
                // CIRCLE stays PNG so its transparent corners survive; every other bitmap becomes
                // JPEG at quality 90, which drops alpha.
                boolean png = format == ImageFormat.PNG || format == ImageFormat.CIRCLE;
                ((Bitmap) data).compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            } else if (data instanceof GifDrawable) {
                out.write(((GifDrawable) data).getBytes());
            }
        } catch (IOException e) {
            ImageLoaderLogger.error(TAG, "save failed ", url, e);
            tmp.delete();
            return;
        }
        // If the rename fails, the temp file is removed and nothing is cached for this url.
        if (!tmp.renameTo(file)) {
            tmp.delete();
        }
    }

    private ImageResult decodeFile(Context context, File file, ImageFormat format, boolean fullImage) {
        try (InputStream in = new FileInputStream(file)) {
            // The caller names the format, not the file's bytes; GIFs keep their own size (0, 0).
            if (format == ImageFormat.GIF) {
                GifDrawable drawable = new GifDecoder(context).decode(in, 0, 0);
                return drawable == null ? null : new GifResult(drawable);
            }
            Bitmap bitmap = fullImage ? BitmapFactory.decodeStream(in) : BitmapUtil.decodeStream(context, in);
            if (bitmap != null && format == ImageFormat.CIRCLE) {
                bitmap = BitmapUtil.toCircle(bitmap);
            }
            return bitmap == null ? null : new BitmapResult(bitmap);
        } catch (IOException | OutOfMemoryError e) {
            ImageLoaderLogger.error(TAG, "read failed ", file, e);
            return null;
        }
    }

    private static String md5(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a byte such as -1 into 255, printed as ff; the 16 digest
                // bytes give 32 lowercase hex digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Without MD5 or UTF-8, the name is the url's hashCode in decimal, which may be
            // negative.
            return String.valueOf(url.hashCode());
        }
    }
}
