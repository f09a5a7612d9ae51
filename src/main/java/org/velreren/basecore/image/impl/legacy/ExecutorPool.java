package org.velreren.basecore.image.impl.legacy;

import android.graphics.Bitmap;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.velreren.basecore.image.legacy.ImageResult;

/**
 * 图片内存缓存，所有Loader共用一份。
 * Holds decoded images (Bitmaps or legacy ImageResults) under their keys, up to 1/fraction of the
 * VM's heap counted in bitmap bytes; the eldest entries go first, in access order when lru is set,
 * else in insertion order.
 */
public class ExecutorPool {

    private final LinkedHashMap<String, Object> map;

    private final long maxBytes;

    private long sizeBytes;

    public ExecutorPool(int fraction, boolean lru) {
        maxBytes = Runtime.getRuntime().maxMemory() / Math.max(1, fraction);
        map = new LinkedHashMap<>(16, 0.75f, lru);
    }

    /**
     * The caller names the type it stored under the key; null on a miss.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T get(String key) {
        return key == null ? null : (T) map.get(key);
    }

    public synchronized void put(String key, Object value) {
        if (key == null || value == null) {
            return;
        }
        Object old = map.put(key, value);
        if (old != null) {
            sizeBytes -= sizeOf(old);
        }
        sizeBytes += sizeOf(value);
        Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
        while (sizeBytes > maxBytes && it.hasNext()) {
            Map.Entry<String, Object> eldest = it.next();
            if (eldest.getValue() == value) {
                continue;
            }
            sizeBytes -= sizeOf(eldest.getValue());
            it.remove();
        }
    }

    private static long sizeOf(Object value) {
        if (value instanceof ImageResult) {
            value = ((ImageResult<?>) value).getData();
        }
        if (value instanceof Bitmap) {
            Bitmap bitmap = (Bitmap) value;
            return (long) bitmap.getRowBytes() * bitmap.getHeight();
        }
        return 1;
    }
}
