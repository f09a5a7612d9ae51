/*
 * Keeps the latest non-empty fv value with the time it was recorded, both in static memory and in
 * shared preferences under "AD_CUPID_FV" and "AD_CUPID_TIMESTAMP".
 */
package app.ads;

import android.text.TextUtils;

import app.identity.DeviceIdentity;
import com.iqiyi.snap.common.Logger;
import org.velreren.basecore.sharedpref.SpUtils;

public final class AdCupidTracker {

    private static volatile String fv;
    private static long timestamp = 0L;


    public static void recordFv(String fv2) {
        // A null or empty value is ignored, so the last stored fv and its timestamp stay in place.
        if (TextUtils.isEmpty(fv2) ) {
            return;
        }
        fv = fv2;
        timestamp = System.currentTimeMillis();
        SpUtils.putString(DeviceIdentity.getAppContext(),
                "AD_CUPID_FV", fv);
        SpUtils.putLong(DeviceIdentity.getAppContext(),
                "AD_CUPID_TIMESTAMP", timestamp);
        Logger.debug("AdCupidTrackingUtils", "fv: ",fv, "   timestamp:", timestamp);
    }
}
