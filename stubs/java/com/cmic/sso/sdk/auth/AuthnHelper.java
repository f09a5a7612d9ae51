// Stand-in for an outside SDK that no registry serves (see the class comment below and the README).
package com.cmic.sso.sdk.auth;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for China Mobile's one-tap login SDK. The carrier's gateway, which reads the number of
 * the SIM over mobile data, can't be reached here, so every request is answered at once with the
 * SDK's "no mobile data network" result.
 */
public class AuthnHelper {

    /** The SDK's result code when there is no mobile data network to ask. */
    public static final String CODE_NO_MOBILE_NETWORK = "200027";

    private static AuthnHelper instance;

    private AuthnHelper() {
    }

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper();
        }
        return instance;
    }

    /** Asks for the masked number of the SIM. */
    public void getPhoneInfo(String appId, String appKey, TokenListener listener) {
        answer(listener);
    }

    /** Asks for a login token for the SIM's number. */
    public void loginAuth(String appId, String appKey, TokenListener listener) {
        answer(listener);
    }

    private static void answer(TokenListener listener) {
        if (listener == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("resultCode", CODE_NO_MOBILE_NETWORK);
            result.put("desc", "no mobile data network");
        } catch (JSONException ignored) {
        }
        listener.onGetTokenComplete(result);
    }
}
