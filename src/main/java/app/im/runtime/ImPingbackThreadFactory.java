package app.im.runtime;

import java.util.concurrent.ThreadFactory;

/**
 * Gives each thread the fixed name "IMPingBack-single" in logs and dumps.
 */
class ImPingbackThreadFactory implements ThreadFactory {

    final PingbackManager2 owner;

    ImPingbackThreadFactory(PingbackManager2 owner) {
        this.owner = owner;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "IMPingBack-single");
    }
}
