/*
 * Supplies the bitmap memory-cache limits that initFresco2 installs for ratios in (0, 0.25]. The
 * size follows the app's memory class: under 32 MB gives 4 MB, under 64 MB gives 6 MB, and
 * anything larger gets the memory class times the ratio, so 128 MB at 0.2 gives about 25.6 MB.
 */
package org.velreren.basecore.fresco;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

public class MemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {
    private float memoryCacheRatio;

    private final ActivityManager activityManager;

    public MemoryCacheParamsSupplier(Context context, float memoryCacheRatio) {
        this.memoryCacheRatio = memoryCacheRatio;
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }
    private int computeCacheSize() {
        // getMemoryClass is in megabytes and is converted to bytes here.
        final int maxMemory = Math.min(activityManager.getMemoryClass() * ByteConstants.MB, Integer.MAX_VALUE);
        if (maxMemory < 32 * ByteConstants.MB) {
            return 4 * ByteConstants.MB;
        } else if (maxMemory < 64 * ByteConstants.MB) {
            return 6 * ByteConstants.MB;
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                return 8 * ByteConstants.MB;
            } else {
                return Math.round(maxMemory * memoryCacheRatio);
            }
        }
    }

    @Override
    public MemoryCacheParams get() {
        // From API 21 the cache holds at most 128 entries with a 16 MB eviction queue. Older
        // versions allow 256 entries and no eviction-queue limit. Single entries are unbounded in
        // both.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new MemoryCacheParams(
                    computeCacheSize(),
                    128,
                    16 * ByteConstants.MB,
                    Integer.MAX_VALUE,
                    Integer.MAX_VALUE);
        } else {
            return new MemoryCacheParams(
                    computeCacheSize(),
                    256,
                    Integer.MAX_VALUE,
                    Integer.MAX_VALUE,
                    Integer.MAX_VALUE);
        }
    }


}
