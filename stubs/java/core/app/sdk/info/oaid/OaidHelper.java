// Stand-in for the maker's device-identity SDK (core.app.sdk): the OAID reader. The device vendors' OAID
// services are not on this machine, so after init the OAID is empty (as on a device without one).
package core.app.sdk.info.oaid;

import android.content.Context;

public class OaidHelper {
    private static volatile boolean initialized;
    private static volatile String oaid = "";

    public static boolean isInitialized() {
        return initialized;
    }

    public static synchronized void init(Context context) {
        initialized = true;
    }

    public static String getOaid() {
        return oaid;
    }
}
