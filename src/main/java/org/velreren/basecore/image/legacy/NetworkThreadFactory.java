package org.velreren.basecore.image.legacy;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Threads of the legacy loader's first pool (disk reads).
 */
final class NetworkThreadFactory implements ThreadFactory {
    final LegacyImageLoaderImpl loader;
    private final AtomicInteger count = new AtomicInteger();

    NetworkThreadFactory(LegacyImageLoaderImpl loader) {
        this.loader = loader;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "ImageLoader-disk-" + count.incrementAndGet());
    }
}
