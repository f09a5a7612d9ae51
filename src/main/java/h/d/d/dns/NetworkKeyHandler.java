/*
 * Runs key refreshes posted by NetworkKeyManager on that manager's HandlerThread, so callers of
 * getCurrentKey don't wait on system services.
 */
package h.d.d.dns;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class NetworkKeyHandler extends Handler {
    final NetworkKeyManager keyManager;

    NetworkKeyHandler(NetworkKeyManager keyManager, Looper looper) {
        super(looper);
        this.keyManager = keyManager;
    }

    @Override
    public void handleMessage(Message msg) {
        // Message code 1 carries the elapsed-realtime stamp of the request as a Long; other codes
        // are ignored.
        if (msg.what == 1) {
            this.keyManager.refreshKey(((Long) msg.obj).longValue());
        }
    }
}
