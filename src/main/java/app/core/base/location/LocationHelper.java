package app.core.base.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;

import com.baidu.location.BDLocation;

/**
 * The device's last known position for pages that ask for it: taken from Android's location
 * service (GPS, then network), handed to the callback as a BDLocation, and kept as text so that
 * later calls can read it without asking again.
 */
public class LocationHelper {

    private static final String PREFS = "location_helper";

    public interface Callback {
        /** objects[0] is the BDLocation found; with no position the array is empty. */
        void onResult(Object... objects);
    }

    @SuppressLint("MissingPermission")
    public static void requestLocation(Context context, Callback callback) {
        Location found = null;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                try {
                    found = manager.getLastKnownLocation(provider);
                } catch (SecurityException | IllegalArgumentException e) {
                    found = null;
                }
                if (found != null) {
                    break;
                }
            }
        }
        if (found == null) {
            if (callback != null) {
                callback.onResult();
            }
            return;
        }
        BDLocation location = new BDLocation();
        location.setLatitude(found.getLatitude());
        location.setLongitude(found.getLongitude());
        prefs(context).edit()
                .putString("latitude", String.valueOf(found.getLatitude()))
                .putString("longitude", String.valueOf(found.getLongitude()))
                .apply();
        if (callback != null) {
            callback.onResult(location);
        }
    }

    /** The latitude of the last position found, or "" before any. */
    public static String getLatitude(Context context) {
        return prefs(context).getString("latitude", "");
    }

    public static String getLongitude(Context context) {
        return prefs(context).getString("longitude", "");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
