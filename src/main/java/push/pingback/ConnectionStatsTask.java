/*
 * Thread that carries one connection report's arguments and, when started, passes them unchanged
 * to PingBackAgent.reportConnection(), so that work runs off the caller's thread.
 */
package push.pingback;

import android.content.Context;

import java.lang.ref.WeakReference;

final class ConnectionStatsTask extends Thread {
    final Context context;
    final int pushType;
    final String host;
    final int port;
    final String message;

    ConnectionStatsTask(Context context, int pushType, String host, int port, String message) {
        this.context = context;
        this.pushType = pushType;
        this.host = host;
        this.port = port;
        this.message = message;
    }

    @Override
    public void run() {
        Context ctx = new WeakReference<>(context).get();
        PingBackAgent.reportConnection(ctx, pushType, host, port, message);
    }
}
