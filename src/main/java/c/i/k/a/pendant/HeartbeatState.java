package c.i.k.a.pendant;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;

import account.editinfo.DateTextFormatter;
import com.velreren.share.util.ShareUtils;

/**
 * Bitmap helpers of the pendant page: copy a drawable out, save as JPEG, free.
 */
public class HeartbeatState {

    public static Bitmap drawableToBitmap(Drawable drawable) {
        return ShareUtils.drawableToBitmap(drawable);
    }

    /** Saves as JPEG, making the folder first; false when it can't be written. */
    public static boolean saveBitmap(String path, Bitmap bitmap) {
        if (path == null) {
            return false;
        }
        File parent = new File(path).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return DateTextFormatter.saveBitmap(path, bitmap);
    }

    /** Frees the pixels; null or already freed bitmaps are left alone. */
    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
