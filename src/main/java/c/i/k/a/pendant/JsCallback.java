package c.i.k.a.pendant;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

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
     * A new bitmap of the avatar with the pendant on top; path is the pendant picture or the folder
     * it was unpacked into (its first picture by name is used). Without a readable pendant, a plain
     * copy of the avatar comes back; without an avatar, null.
     */
    public static Bitmap applyPendant(Bitmap avatar, String path) {
        if (avatar == null || avatar.isRecycled()) {
            return null;
        }
        Bitmap result = avatar.copy(Bitmap.Config.ARGB_8888, true);
        File file = pendantFile(path);
        Bitmap pendant = file == null ? null : BitmapFactory.decodeFile(file.getAbsolutePath());
        if (pendant != null) {
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(pendant, null, new Rect(0, 0, result.getWidth(), result.getHeight()),
                    new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            pendant.recycle();
        }
        return result;
    }

    static File pendantFile(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.isDirectory()) {
            return file.isFile() ? file : null;
        }
        File[] pictures = file.listFiles((dir, name) -> {
            String lower = name.toLowerCase();
            return lower.endsWith(".png") || lower.endsWith(".webp") || lower.endsWith(".jpg");
        });
        if (pictures == null || pictures.length == 0) {
            return null;
        }
        Arrays.sort(pictures);
        return pictures[0];
    }
}
