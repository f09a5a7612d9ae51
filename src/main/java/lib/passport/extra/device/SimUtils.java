package lib.passport.extra.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import device.identity.CarrierUtils;

/**
 * What the one-tap login asks of the SIM and the network: the carrier as an auth type (1 China
 * Mobile, 2 China Unicom, 3 China Telecom, 0 unknown) and the connected networks as bits (1
 * mobile data, 2 Wi-Fi), so 1 and 3 both mean mobile data is up.
 */
public class SimUtils {

    public static int getOperatorType(Context context) {
        switch (CarrierUtils.getCarrierBySim(context)) {
            case China_Mobile:
                return 1;
            case China_Unicom:
                return 2;
            case China_Telecom:
                return 3;
            default:
                return 0;
        }
    }

    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return 0;
        }
        int type = 0;
        NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobile != null && mobile.isConnected()) {
            type |= 1;
        }
        NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifi != null && wifi.isConnected()) {
            type |= 2;
        }
        return type;
    }
}
