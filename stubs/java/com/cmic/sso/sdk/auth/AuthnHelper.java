// Stand-in for an outside SDK that no registry serves (see the class comment below and the README).
package com.cmic.sso.sdk.auth;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for China Mobile's one-tap login SDK. Like the SDK it asks the carrier's gateway (here
 * {@link carrier.CarrierGateway}, the local server's) over mobile data, on a thread of its own, for the
 * SIM's masked number or a login token, and answers "103000" with them, or another code when the device
 * has no mobile data or no China Mobile SIM.
 */
public class AuthnHelper {

    /** The SDK's result code when there is no mobile data network to ask. */
    public static final String CODE_NO_MOBILE_NETWORK = "200027";

    private static AuthnHelper instance;
    private final Context context;
    private final carrier.CarrierGateway gateway = new carrier.CarrierGateway(carrier.CarrierGateway.CMCC,
            "46000", "46002", "46004", "46007", "46008");

    private AuthnHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper(context);
        }
        return instance;
    }

    /** Asks for the masked number of the SIM. */
    public void getPhoneInfo(String appId, String appKey, TokenListener listener) {
        answer(listener, "securityphone", "mobile");
    }

    /** Asks for a login token for the SIM's number. */
    public void loginAuth(String appId, String appKey, TokenListener listener) {
        answer(listener, "token", "token");
    }

    /** Answers the listener with the gateway's value under the field the SDK names it. */
    private void answer(final TokenListener listener, final String field, final String gatewayField) {
        if (listener == null) {
            return;
        }
        new Thread(() -> {
            JSONObject reply = gateway.requestToken(context);
            JSONObject result = new JSONObject();
            try {
                if (reply.has("token")) {
                    result.put("resultCode", "103000");
                    result.put(field, reply.getString(gatewayField));
                } else {
                    result.put("resultCode", "no mobile data network".equals(reply.optString("msg")) ? CODE_NO_MOBILE_NETWORK : "200010");
                    result.put("desc", reply.optString("msg"));
                }
            } catch (JSONException ignored) {
            }
            listener.onGetTokenComplete(result);
        }, "cmcc-auth").start();
    }
}
