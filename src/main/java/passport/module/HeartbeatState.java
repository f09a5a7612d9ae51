package passport.module;

import android.os.Handler;
import android.os.Looper;

/**
 * The state of the QR-scan heartbeat: the polling task, the scanned token, the authorisation
 * still pending and the number of polls made.
 */
class HeartbeatState {

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Runnable polling;
    private static String scanToken;
    private static String pendingAuth;
    private static int counter;

    static void cancelPolling() {
        if (polling != null) {
            handler.removeCallbacks(polling);
            polling = null;
        }
    }

    static void clearScanToken() {
        scanToken = null;
    }

    static void clearPendingAuth() {
        pendingAuth = null;
    }

    static void resetCounter() {
        counter = 0;
    }
}
