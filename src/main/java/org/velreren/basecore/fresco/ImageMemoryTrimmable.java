/*
 * Implements Fresco's memory-trim hook. When the system asks for a trim, it drops the image
 * pipeline's memory caches and, if a reporter was supplied, sends it a type 11 event.
 */
package org.velreren.basecore.fresco;

import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.velreren.basecore.image.cache.ErrorCacheProvider;

/**
 * On a memory trim, empties Fresco's memory caches and reports the trim.
 */
class ImageMemoryTrimmable implements MemoryTrimmable {

    private final ErrorCacheProvider errorCacheProvider;

    ImageMemoryTrimmable(ErrorCacheProvider errorCacheProvider) {
        this.errorCacheProvider = errorCacheProvider;
    }

    @Override
    public void trim(MemoryTrimType trimType) {
        // Skipped when Fresco has not been initialized yet, so an early trim leaves the caches
        // alone but is still reported.
        if (Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().clearMemoryCaches();
        }
        if (errorCacheProvider != null) {
            // The new Exception only carries the call stack. Because force is false, the reporter
            // may sample the event away.
            errorCacheProvider.report(11, "memory_trim", "trim type = " + trimType, new Exception(), false);
        }
    }
}
