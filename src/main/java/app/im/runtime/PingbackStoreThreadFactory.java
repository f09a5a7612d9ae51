/*
 * Names each thread for the pingback store executor PingbackStore-single.
 */
package app.im.runtime;

import java.util.concurrent.ThreadFactory;

final class PingbackStoreThreadFactory implements ThreadFactory {

    @Override
    public final Thread newThread(Runnable r) {
        return new Thread(r, "PingbackStore-single");
    }
}
