/*
 * Reads a device token out of the register answer, stores it in the app's preferences with the
 * time it arrived, and tells the optional LoginCheckCallback whether a non-empty token was got.
 */
package app.net.api;

import com.iqiyi.snap.app.SnapApplication;

import app.system.SystemInfoService;

import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the device token that the server hands out for this device, with the time it came, and
 * tells the caller (if any) whether a token was had.
 */
class DeviceRegisterCallback implements Callback<ResponseBody> {
    final SnapApi api;
    final SnapApi.LoginCheckCallback callback;

    DeviceRegisterCallback(SnapApi api, SnapApi.LoginCheckCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        String token = null;
        try {
            if (response.isSuccessful() && response.body() != null) {
                JSONObject json = new JSONObject(response.body().string());
                JSONObject data = json.optJSONObject("data");
                // The token comes from the "data" object when the answer has one, otherwise from
                // the top level; a missing key gives null.
                token = data != null ? data.optString("token", null) : json.optString("token", null);
            }
        } catch (Exception e) {
            // Any failure while reading or parsing the body counts as no token.
            token = null;
        }
        // An empty token is neither stored nor reported as success, and a token stored earlier
        // stays as it was.
        if (token != null && !token.isEmpty()) {
            SnapApplication.getInstance().getPreferences().edit()
                    .putString(SnapApi.PREF_KEY_DEVICE_TOKEN, token)
                    .putLong(SnapApi.PREF_KEY_DEVICE_TOKEN_TIMESTAMP, SystemInfoService.getInstance().currentTimeMillis())
                    .apply();
        }
        if (callback != null) {
            callback.onResult(token != null && !token.isEmpty());
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (callback != null) {
            // A failed call stores nothing and reports false.
            callback.onResult(false);
        }
    }
}
