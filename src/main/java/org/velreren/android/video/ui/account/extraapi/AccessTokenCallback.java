/*
 * Parses a token response and caches it before notifying a DataCallback. A reply is good only when
 * code is A00000 and data is a JSON object. Then the expiry, refresh token and access token, plus
 * the current time in milliseconds, are passed to CacheAccessor for one passport preferences file,
 * and only the access token goes to onSuccess. Other replies reach onError with the reply's code
 * and msg, and transport failures reach onFailure.
 */
package org.velreren.android.video.ui.account.extraapi;

import org.json.JSONObject;

import passport.api.cache.CacheAccessor;
import account.helper.DataCallback;
import passport.http.HttpCallback;

final class AccessTokenCallback implements HttpCallback<JSONObject> {
    /**
     * May be null; every use checks it first.
     */
    final DataCallback callback;

    AccessTokenCallback(DataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(Object error) {
        if (callback != null) {
            callback.onFailure();
        }
    }

    @Override
    public void onSuccess(JSONObject json) {
        String code = json.optString("code");
        String msg = json.optString("msg");
        if ("A00000".equals(code)) {
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                String accessToken = data.optString("access_token");
                long expiresIn = data.optLong("expires_in");
                String refreshToken = data.optString("refresh_token");
                // optLong and optString give 0 and an empty string for absent keys, so an
                // incomplete data object still writes all four entries.
                CacheAccessor.putLong("passport_expires_in", expiresIn, "com.iqiyi.passportsdk.SharedPreferences");
                CacheAccessor.putString("passport_refresh_token", refreshToken, "com.iqiyi.passportsdk.SharedPreferences");
                CacheAccessor.putString("passport_access_token", accessToken, "com.iqiyi.passportsdk.SharedPreferences");
                CacheAccessor.putLong("passport_save_time", System.currentTimeMillis(), "com.iqiyi.passportsdk.SharedPreferences");
                if (callback != null) {
                    callback.onSuccess(accessToken);
                    return;
                }
            }
        }
        if (callback != null) {
            callback.onError(code, msg);
        }
    }
}
