/*
 * Image helpers for picked or captured pictures. They turn a file, content or document URI into a
 * file path, decode a downsampled bitmap, reset the EXIF orientation tag and copy a stream to a
 * file. Each method stands alone, and most catch I/O and reflection exceptions, print them and
 * carry on instead of throwing.
 */
package app.ads;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import com.iqiyi.snap.common.Logger;
import com.velreren.baselib.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ImageUtils {
    /**
     * Projection asking a content provider for the "_data" column, which getFilePath reads as the
     * file path.
     */
    public static final String[] DATA_PROJECTION = new String[]{"_data"};

    /**
     * Opens and decodes a sampled version of the bitmap at the given path.
     */
    public static Bitmap decodeSampledBitmap(Context context, String path) {
        // The first pass, with inJustDecodeBounds set, fills only outWidth and outHeight without
        // allocating pixels. The second pass decodes the real bitmap.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;

        // Calculate inSampleSize
        int inSampleSize;
        // Wide images are scaled by width against 120 and tall ones by height against 200; square
        // or small images stay at 1. For example, 1000×600 gives (int)(1000/120) = 8, and 400×900
        // gives (int)(900/200) = 4. BitmapFactory rounds a sample size down to a power of two.
        if (options.outWidth > options.outHeight && options.outWidth > 120) {
            inSampleSize = (int) ((float) options.outWidth / 120.0F);
        } else if (options.outWidth < options.outHeight && options.outHeight > 200) {
            inSampleSize = (int) ((float) options.outHeight / 200.0F);
        } else {
            inSampleSize = 1;
        }
        if (inSampleSize <= 0) {
            inSampleSize = 1;
        }
        options.inSampleSize = inSampleSize;

        return BitmapFactory.decodeFile(path, options);
    }


    /**
     * 通过反射获取文档 uri 对应的图片路径
     */
    public static String getDocumentPath(ContentResolver cr, Uri uri) {
        // DocumentsContract.getDocumentId is reached through reflection; because it is static, the
        // receiver passed to invoke is ignored.
        Class<?> clazz = null;
        try {
            clazz = Class.forName("android.provider.DocumentsContract");
        } catch (ClassNotFoundException e) {
            Logger.error("WebImageUtils", e);
        }
        Method method = null;
        try {
            method = clazz.getDeclaredMethod("getDocumentId", Uri.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        String docId = "";
        try {
            docId = (String) method.invoke(clazz, uri);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // The document id is expected as "type:number". An empty id, or one with no colon, gives
        // null.
        if (StringUtils.isEmpty(docId) || !docId.contains(":")) {
            return null;
        }
        // The part after the first colon is used as the MediaStore _ID; for example, "image:42"
        // looks up row 42 among external images.
        String id = docId.split(":")[1];

        String[] projection = {MediaStore.Images.Media.DATA};
        String selection = MediaStore.Images.Media._ID + "=?";

        Cursor cursor = null;
        try {
            cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, new String[]{id}, null);
            // A null cursor or an empty result gives null, and the finally block still closes the
            // cursor.
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            int imagePathColumn = cursor.getColumnIndex(projection[0]);
            return cursor.getString(imagePathColumn);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Only the EXIF orientation tag is rewritten to normal; the pixel data is untouched, so a
     * rotated image will then display in its stored orientation. Failures are printed and
     * swallowed.
     */
    public static void fixOrientation(String imagePath) {
        try {
            ExifInterface imageExif = new ExifInterface(imagePath);
            int orientation = imageExif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation != ExifInterface.ORIENTATION_NORMAL) {
                imageExif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));
                imageExif.saveAttributes();
                Logger.log("checkPicture", "reset orientation normal");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies in 1 KB chunks and overwrites any existing file at targetPath. The method closes the
     * caller's input stream as well as its own output stream, and I/O errors are printed, not
     * rethrown.
     */
    public static void copyStream(String targetPath, FileInputStream is) {
        FileOutputStream fos = null;
        byte[] b = new byte[1024];
        int read;
        try {
            fos = new FileOutputStream(new File(targetPath));
            while ((read = is.read(b)) != -1) {
                fos.write(b, 0, read);
            }

        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A file URI gives its path, and a content URI gives the "_data" value of the first row. That
     * value is "" when the cursor is null or empty; any other scheme gives null.
     */
    public static String getFilePath(ContentResolver cr, Uri uri) {
        if (uri.getScheme().equals("file")) {
            return uri.getPath();
        } else if (uri.getScheme().equals("content")) {
            String result = "";
            Cursor c = cr.query(uri, DATA_PROJECTION, null, null, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    result = c.getString(0);
                }
            }
            if (c != null) {
                c.close();
            }
            return result;
        } else {
            return null;
        }
    }
}
