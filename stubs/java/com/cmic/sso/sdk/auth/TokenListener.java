// Stand-in for an outside SDK that no registry serves (see the class comment below and the README).
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

/**
 * Stand-in for China Mobile's one-tap login SDK: hears the result of a token or phone request.
 */
public interface TokenListener {
    void onGetTokenComplete(JSONObject result);
}
