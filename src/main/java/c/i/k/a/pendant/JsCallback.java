package c.i.k.a.pendant;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Pendant compositing off the main thread: the pendant picture is drawn over the avatar at the
 * avatar's full size.
 */
public class JsCallback {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void runOnBackground(Runnable task) {
        executor.execute(task);
    }

    /**
     * A new bitmap of the avatar with the pendant on top; path is the downloaded pendant file, a
     * picture or a zip (its first picture by name is used). Without a readable pendant, a plain
     * copy of the avatar comes back; without an avatar, null.
     */
    public static Bitmap applyPendant(Bitmap avatar, String path) {
        if (avatar == null || avatar.isRecycled()) {
            return null;
        }
        Bitmap result = avatar.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap pendant = pendantPicture(path);
        if (pendant != null) {
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(pendant, null, new Rect(0, 0, result.getWidth(), result.getHeight()),
                    new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            pendant.recycle();
        }
        return result;
    }

    static Bitmap pendantPicture(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        Bitmap picture = BitmapFactory.decodeFile(path);
        if (picture != null) {
            return picture;
        }
        try (ZipFile zip = new ZipFile(path)) {
            ZipEntry first = null;
            for (ZipEntry entry : Collections.list(zip.entries())) {
                String name = entry.getName().toLowerCase();
                boolean isPicture = name.endsWith(".png") || name.endsWith(".webp") || name.endsWith(".jpg");
                if (isPicture && (first == null || entry.getName().compareTo(first.getName()) < 0)) {
                    first = entry;
                }
            }
            return first == null ? null : BitmapFactory.decodeStream(zip.getInputStream(first));
        } catch (IOException e) {
            return null;
        }
    }
}
