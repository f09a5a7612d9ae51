/*
 * Static helpers for creating directory chains, posting work to the main thread, and treating null
 * collections or maps as empty.
 */
package app.nle.util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.Collection;
import java.util.Map;

public class NleUtils {
    /**
     * Bound to the main looper when the class loads, so posted tasks run on the main thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * When folder is null, parentPath names the directory to create. Missing ancestors are created
     * first by recursion; the result of mkdirs is ignored.
     */
    public static void ensureDirectory(File folder, String parentPath) {
        folder = null != folder ? folder : new File(parentPath);
        if (folder.exists()) {
            return;
        }

        File parent = folder.getParentFile();
        if (parent != null && !parent.exists()) {
            ensureDirectory(parent, folder.getParent());
        }
        folder.mkdirs();
    }

    public static void postToMainThread(Runnable task) {
        mainHandler.post(task);
    }

    /**
     * A null collection counts as empty.
     */
    public static boolean isCollectionEmpty(Collection<?> collection) {
        return null == collection || collection.size() == 0;
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        return null == map || map.size() == 0;
    }
}
