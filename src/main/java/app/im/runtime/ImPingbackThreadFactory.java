/*
 * Supplies threads for the monitor pingback executor, giving each one the fixed name
 * IMPingBack-single.
 */
package app.im.runtime;

import java.util.concurrent.ThreadFactory;

class ImPingbackThreadFactory implements ThreadFactory {

    final MonitorPingbackManager owner;

    ImPingbackThreadFactory(MonitorPingbackManager owner) {
        this.owner = owner;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "IMPingBack-single");
    }
}
