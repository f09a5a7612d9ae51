package account.editinfo;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.velreren.android.video.ui.account.R;

/**
 * Helpers of the profile pages: birthday and gender texts, the nickname rule, and the temp files,
 * uris and bitmaps of the avatar editor.
 */
public final class DateTextFormatter {

    /** Avatars are scaled down so that neither side is longer than this. */
    private static final int AVATAR_MAX_SIDE = 640;

    private DateTextFormatter() {
    }

    /**
     * Whether a newly registered account is led on to fill in its name and avatar. The login
     * pages set it from their caller ("key_improve_selfinfo", off for payment logins); on until
     * then.
     */
    private static boolean improveInfo = true;

    public static void setQuickLoginEnabled(boolean enabled) {
        improveInfo = enabled;
    }

    /** Read after a registration on the half-screen login. */
    public static boolean isQuickLoginShowing() {
        return improveInfo;
    }

    /** Read after a registration on the full-screen phone pages. */
    public static boolean isSmsLoginEnabled() {
        return improveInfo;
    }

    /**
     * "yyyy-MM-dd" (a one-digit month or day also parses) to milliseconds since the epoch, in the
     * device's time zone; 0 when the text is not a date.
     */
    public static long toTimestamp(String date) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            format.setLenient(false);
            return format.parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static long format(String date) {
        return toTimestamp(date);
    }

    /**
     * The month (zero-based, as DatePicker gives it) and day as the birthday row shows them.
     */
    public static String format(Context context, int month, int day) {
        return String.format(Locale.getDefault(), "%02d-%02d", month + 1, day);
    }

    /**
     * A birthday that the server keeps as milliseconds, as "yyyy-MM-dd"; empty when it is not a
     * number.
     */
    public static String formatBirthday(String millis) {
        if (TextUtils.isEmpty(millis)) {
            return "";
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(Long.parseLong(millis.trim())));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * Gender code "1" is male and "0" female; any other code gives an empty text.
     */
    public static String formatGender(Context context, String code) {
        if ("1".equals(code)) {
            return context.getString(R.string.psdk_edit_info_male);
        }
        if ("0".equals(code)) {
            return context.getString(R.string.psdk_edit_info_female);
        }
        return "";
    }

    /**
     * A nickname takes 4 to 30 units, where a character outside ASCII counts two.
     */
    public static boolean isValidNickname(String name) {
        if (name == null || name.trim().isEmpty()) {
            return false;
        }
        int length = 0;
        for (int i = 0; i < name.length(); i++) {
            length += name.charAt(i) < 128 ? 1 : 2;
        }
        return length >= 4 && length <= 30;
    }

    /**
     * A path for a new temp image named after baseName, in the app's external files folder when
     * there is one, else in its cache; null when neither can be had.
     */
    public static String createTempFilePath(Context context, String baseName) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return null;
        }
        return new File(dir, baseName + "_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    public static String createImagePath(Context context, String baseName) {
        return createTempFilePath(context, baseName);
    }

    /**
     * The file uri of path, or null for an empty path.
     */
    public static Uri getFileUri(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return Uri.fromFile(new File(path));
    }

    public static Uri getImageUri(Context context, String path) {
        return getFileUri(context, path);
    }

    /**
     * Whether uri names a file that exists.
     */
    public static boolean fileExists(Uri uri) {
        return uri != null && uri.getPath() != null && new File(uri.getPath()).exists();
    }

    public static boolean isFileUri(Uri uri) {
        return fileExists(uri);
    }

    /**
     * Lets every app that can handle intent read and write uri.
     */
    public static void grantUriPermission(Context context, Intent intent, Uri uri) {
        if (uri == null) {
            return;
        }
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
            context.grantUriPermission(info.activityInfo.packageName, uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

    public static void grantUriPermissions(Context context, Intent intent, Uri uri) {
        grantUriPermission(context, intent, uri);
    }

    /**
     * The path behind a picked image: the path of a file uri, else the data column the resolver
     * gives for it; null when there is none.
     */
    public static String getPathFromUri(ContentResolver resolver, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        return queryData(resolver, uri, null, null);
    }

    /**
     * The path of a document the system picker gave ("image:ID"), looked up in the media store.
     */
    public static String queryPathFromUri(ContentResolver resolver, Uri uri) {
        if (uri == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || !"content".equals(uri.getScheme())) {
            return null;
        }
        String id;
        try {
            id = DocumentsContract.getDocumentId(uri);
        } catch (IllegalArgumentException e) {
            return null;
        }
        int split = id.indexOf(':');
        return queryData(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media._ID + "=?",
                new String[]{split >= 0 ? id.substring(split + 1) : id});
    }

    private static String queryData(ContentResolver resolver, Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Writes in to path. The caller closes in.
     */
    public static void copyToFile(String path, InputStream in) {
        if (path == null || in == null) {
            return;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(path);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            new File(path).delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static void writeStreamToFile(String path, InputStream in) {
        copyToFile(path, in);
    }

    /**
     * Decodes the image at path, sampled down so that it is not much larger than an avatar needs;
     * null when it can't be read.
     */
    public static Bitmap decodeBitmap(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= AVATAR_MAX_SIDE && options.outHeight / (sample * 2) >= AVATAR_MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * bitmap itself when it fits AVATAR_MAX_SIDE, else a copy scaled to fit.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap) {
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest <= AVATAR_MAX_SIDE) {
            return bitmap;
        }
        float scale = (float) AVATAR_MAX_SIDE / longest;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }

    /**
     * Saves bitmap to path as JPEG; false when it can't be written.
     */
    public static boolean saveBitmap(String path, Bitmap bitmap) {
        if (path == null || bitmap == null) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(path);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Turns a camera photo upright by the orientation its EXIF data records, writing it back in
     * place. A photo without orientation is left as it is.
     */
    public static void handleCapturedImage(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return;
        }
        int degrees;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (IOException e) {
            return;
        }
        if (degrees == 0) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        saveBitmap(path, Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    public static void processCapturedImage(String path) {
        handleCapturedImage(path);
    }

    /**
     * Deletes the temp images that createTempFilePath made for baseName.
     */
    public static void clearTempImage(Context context, String baseName) {
        for (File dir : new File[]{context.getExternalFilesDir(null), context.getCacheDir()}) {
            File[] files = dir != null ? dir.listFiles() : null;
            if (files == null) {
                continue;
            }
            for (File file : files) {
                if (file.getName().startsWith(baseName + "_")) {
                    file.delete();
                }
            }
        }
    }

    public static void clearCache(Context context, String baseName) {
        clearTempImage(context, baseName);
    }
}
