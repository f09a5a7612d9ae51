// Stand-in for an outside SDK that no registry serves (see the class comment below and the README).
package com.unicom.xiaowo.login;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for China Unicom's one-tap login SDK. Like the SDK it asks the carrier's gateway (here
 * {@link carrier.CarrierGateway}, the local server's) over mobile data, on a thread of its own: the access
 * code with the SIM's masked number, then the login token; result code 0 carries them, 1 tells why not
 * (no mobile data, no China Unicom SIM).
 */
public class UniAuthHelper {

    private static UniAuthHelper instance;
    private final Context context;
    private final carrier.CarrierGateway gateway = new carrier.CarrierGateway(carrier.CarrierGateway.CUCC,
            "46001", "46006", "46009");

    private UniAuthHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UniAuthHelper getInstance(Context context) {
        if (instance == null) {
            instance = new UniAuthHelper(context);
        }
        return instance;
    }

    public void getAccesscode(String appId, String appKey, ResultListener listener) {
        if (listener != null) {
            new Thread(() -> {
                String[] answer = ask("accessCode", "mobile");
                listener.getAccesscodeResult(answer[0], answer[1]);
            }, "cucc-auth").start();
        }
    }

    public void getToken(String appId, String appKey, String accessCode, ResultListener listener) {
        if (listener != null) {
            new Thread(() -> {
                String[] answer = ask("access_token", null);
                listener.getTokenResult(answer[0], answer[1]);
            }, "cucc-auth").start();
        }
    }

    /** The error text (empty on success) and the result set, with the gateway's token and masked number. */
    private String[] ask(String tokenField, String mobileField) {
        JSONObject reply = gateway.requestToken(context);
        JSONObject data = new JSONObject();
        JSONObject result = new JSONObject();
        try {
            if (reply.has("token")) {
                data.put(tokenField, reply.getString("token"));
                if (mobileField != null) {
                    data.put(mobileField, reply.getString("mobile"));
                }
            }
            result.put("resultCode", reply.has("token") ? 0 : 1).put("resultMsg", reply.optString("msg")).put("resultData", data);
        } catch (JSONException ignored) {
        }
        return new String[]{reply.optString("msg"), result.toString()};
    }
}
