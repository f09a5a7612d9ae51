/*
 * Handles a token response the same way AccessTokenCallback does, except that the lifetime is read
 * from the camel-case key expiresIn while still being cached under passport_expires_in. On code
 * A00000 with a data object the four values go to CacheAccessor and the access token goes to
 * onSuccess. Other replies give onError(code, msg), and transport failures give onFailure.
 */
package org.velreren.android.video.ui.account.extraapi;

import org.json.JSONObject;

import passport.api.cache.CacheAccessor;
import account.helper.DataCallback;
import passport.http.HttpCallback;

final class CamelTokenCallback implements HttpCallback<JSONObject> {
    final DataCallback callback;

    CamelTokenCallback(DataCallback callback) {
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
                // If the reply names the key expires_in instead, optLong finds no expiresIn here
                // and 0 is cached.
                long expiresIn = data.optLong("expiresIn");
                String refreshToken = data.optString("refresh_token");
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
