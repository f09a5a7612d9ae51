// Stand-in for the maker's device-identity SDK (core.app.sdk): the OAID reader. It reads through the app's own
// OAID manager (org.velreren.video.util.oaid.OaidManager), which answers what the device's OAID service stored;
// on a device without one the OAID stays empty.
package core.app.sdk.info.oaid;

import android.content.Context;

import org.velreren.video.util.oaid.OaidManager;

public class OaidHelper {
    private static volatile Context appContext;

    public static boolean isInitialized() {
        return appContext != null;
    }

    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
    }

    public static String getOaid() {
        return appContext == null ? "" : OaidManager.getOaid(appContext);
    }
}
