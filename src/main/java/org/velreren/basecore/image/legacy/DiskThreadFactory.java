package org.velreren.basecore.image.legacy;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Threads of the legacy loader's second pool (dispatcher, cache writer and downloads).
 */
final class DiskThreadFactory implements ThreadFactory {
    final LegacyImageLoaderImpl loader;
    private final AtomicInteger count = new AtomicInteger();

    DiskThreadFactory(LegacyImageLoaderImpl loader) {
        this.loader = loader;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "ImageLoader-network-" + count.incrementAndGet());
    }
}
