// Stand-in for an outside SDK that no registry serves (see the class comment below and the README).
package cn.com.chinatelecom.account.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for China Telecom's one-tap login SDK. Like the SDK it asks the carrier's gateway (here
 * {@link carrier.CarrierGateway}, the local server's) over mobile data, on a thread of its own: the
 * pre-code with the SIM's masked number, then the access token; result 0 carries them, -8001 tells why
 * not (no mobile data, no China Telecom SIM).
 */
public class CtAuth {

    private static CtAuth instance;
    private Context context;
    private final carrier.CarrierGateway gateway = new carrier.CarrierGateway(carrier.CarrierGateway.CTCC,
            "46003", "46005", "46011");

    private CtAuth() {
    }

    public static synchronized CtAuth getInstance() {
        if (instance == null) {
            instance = new CtAuth();
        }
        return instance;
    }

    public void init(Context context, String appId, String appSecret, Object config) {
        this.context = context.getApplicationContext();
    }

    public void requestPreCode(Object config, ResultListener listener) {
        if (listener != null) {
            new Thread(() -> {
                String[] answer = ask("data", "accessCode", "number");
                listener.requestPreCodeResult(answer[0], answer[1]);
            }, "ctcc-auth").start();
        }
    }

    public void requestNetworkAuth(String accessCode, Object config, ResultListener listener) {
        if (listener != null) {
            new Thread(() -> {
                String[] answer = ask("responseData", "accessToken", null);
                listener.requestNetworkAuthResult(answer[0], answer[1]);
            }, "ctcc-auth").start();
        }
    }

    /** The error text (empty on success) and the result set, with the gateway's token and masked number. */
    private String[] ask(String dataField, String tokenField, String numberField) {
        JSONObject reply = context == null ? new JSONObject() : gateway.requestToken(context);
        JSONObject data = new JSONObject();
        JSONObject result = new JSONObject();
        try {
            if (reply.has("token")) {
                data.put(tokenField, reply.getString("token"));
                if (numberField != null) {
                    data.put(numberField, reply.getString("mobile"));
                }
                result.put("result", 0).put(dataField, data);
            } else {
                result.put("result", -8001).put("msg", context == null ? "not initialised" : reply.optString("msg"));
            }
        } catch (JSONException ignored) {
        }
        return new String[]{result.optString("msg"), result.toString()};
    }
}
