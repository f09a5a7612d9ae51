// Stand-in for the carriers' one-tap gateways, shared by the three carrier SDK stand-ins (see the README).
package carrier;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;

/**
 * What a carrier's one-tap SDK does on the device: it asks its gateway over the mobile data connection,
 * which tells the gateway the SIM's line, for the line's masked number and a one-time token that the
 * app's server trades for the number. This reads the same device state (a ready SIM of this carrier,
 * mobile data on) and asks the gateway at snap.carrier.url, telling it the SIM's line number as that
 * connection would. The answer holds "token" and "mobile" (the masked number), or "msg", why it failed.
 */
public final class CarrierGateway {

    public static final String CMCC = "CMCC";
    public static final String CUCC = "CUCC";
    public static final String CTCC = "CTCC";

    private final String carrier;
    private final String[] operators;

    public CarrierGateway(String carrier, String... operators) {
        this.carrier = carrier;
        this.operators = operators;
    }

    /** Asks the gateway for a token for the SIM's line. */
    public JSONObject requestToken(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = connectivity == null ? null : connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobile == null || !mobile.isConnected()) {
            return failed("no mobile data network");
        }
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony == null || telephony.getSimState() != TelephonyManager.SIM_STATE_READY
                || !Arrays.asList(operators).contains(telephony.getSimOperator())) {
            return failed("no SIM of this carrier");
        }
        String gateway = System.getProperty("snap.carrier.url");
        if (gateway == null) {
            return failed("carrier gateway unreachable");
        }
        try {
            String line = telephony.getLine1Number() == null ? "" : telephony.getLine1Number();
            URL url = new URL(gateway + "token?carrier=" + carrier + "&line=" + URLEncoder.encode(line, "UTF-8"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return new JSONObject(out.toString("UTF-8"));
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return failed("carrier gateway unreachable");
        }
    }

    private static JSONObject failed(String reason) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("msg", reason);
        } catch (org.json.JSONException ignored) {
        }
        return answer;
    }
}
