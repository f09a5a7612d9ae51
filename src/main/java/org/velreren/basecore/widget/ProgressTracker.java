package org.velreren.basecore.widget;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Helpers of the flowing-items animation: scales an item's bitmap and records which keyed
 * animations have run to their end.
 */
public class ProgressTracker {

    private static final Set<String> finishedKeys = Collections.synchronizedSet(new HashSet<String>());

    /** A copy scaled by the factor (at least 1 x 1 px); null stays null. */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        if (bitmap == null) {
            return null;
        }
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Records that the animation under key has shown its last round; a null key is ignored. */
    public static void finish(String key) {
        if (key != null) {
            finishedKeys.add(key);
        }
    }
}
