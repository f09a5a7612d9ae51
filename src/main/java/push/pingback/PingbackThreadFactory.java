/*
 * Names the upload executor's thread PushPingBackStore.
 */
package push.pingback;

import java.util.concurrent.ThreadFactory;

final class PingbackThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "PushPingBackStore");
    }
}
