/*
 * Maps the device to one of three Chinese carriers or to UNKNOWN. getCarrier prefers a numeric
 * operator id stored in shared preferences and reads the SIM operator code through
 * TelephonyManager only when no id is stored.
 */
package device.identity;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.iqiyi.snap.common.Logger;
import org.velreren.basecore.sharedpref.SpUtils;

public class CarrierUtils {
    public enum CarrierType {
        UNKNOWN,
        China_Mobile,
        China_Telecom,
        China_Unicom
    }

    /**
     * Needs READ_PHONE_STATE. Without it, without a TelephonyManager, or with an empty operator
     * code, the result is UNKNOWN.
     */
    public static CarrierType getCarrierBySim(Context context) {
        boolean hasPermission = ContextCompat.checkSelfPermission(context,
                "android.permission.READ_PHONE_STATE") == 0;
        if (hasPermission) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return CarrierType.UNKNOWN;
            }
            String operator = "";
            // A failing getSimOperator call is swallowed, which leaves the empty string, so the
            // method falls through to UNKNOWN.
            try {
                operator = tm.getSimOperator();
            } catch (Exception e) {
            }
            if (!TextUtils.isEmpty(operator)) {
                // Matching is by prefix of the operator code, so "46001xyz" maps to China_Unicom.
                // A code that matches none of the nine prefixes gives UNKNOWN.
                if (operator.startsWith("46001") || operator.startsWith("46006") || operator.startsWith("46009")) {
                    return CarrierType.China_Unicom;
                } else if (operator.startsWith("46000") || operator.startsWith("46002") || operator.startsWith("46007")) {
                    return CarrierType.China_Mobile;
                } else if (operator.startsWith("46003") || operator.startsWith("46011") || operator.startsWith("46005")) {
                    return CarrierType.China_Telecom;
                }
            }
        }
        return CarrierType.UNKNOWN;
    }

    public static CarrierType getCarrier(Context context) {
        // -1 is the default when nothing is stored, and it is the only value that triggers the SIM
        // lookup. 1, 2 and 3 map directly, and any other stored number, such as 5, returns UNKNOWN
        // without consulting the SIM.
        int type = SpUtils.getInt(context, "operator_id", -1);
        Logger.debug("Setting_Flow","operator_id:",type);
        if (type != -1) {
            switch (type) {
                case 1: {
                    return CarrierType.China_Unicom;
                }
                case 2: {
                    return CarrierType.China_Mobile;
                }
                case 3: {
                    return CarrierType.China_Telecom;
                }
                default:
                    break;
            }

        } else {
            return getCarrierBySim(context);
        }

        return CarrierType.UNKNOWN;
    }
}
