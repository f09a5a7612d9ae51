/*
 * Stores the auth list that a successful reply carries as a JSON array string in its value field.
 * Transport errors and replies with any other code are dropped silently.
 */
package passport.module;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.passport.settings.DebugLog;

import passport.http.HttpCallback;
import lib.passport.core.interflow.util.AccountSettingHelper;

final class AuthListHandler implements HttpCallback<JSONObject> {
    @Override
    public void onError(Object obj) {
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        String code = jsonObject.optString("code");
        if ("A00000".equals(code)) {
            String authListStr = jsonObject.optString("value");
            JSONArray jsonArray = null;
            try {
                // An empty or malformed value string makes this constructor throw. The exception
                // is only logged, jsonArray stays null, and saveAuthList is never called.
                jsonArray = new JSONArray(authListStr);
            } catch (JSONException e) {
                DebugLog.logFormat("InterflowApi", "requestAuthlist:%s", e.getMessage());
            }
            if (jsonArray != null) {
                AccountSettingHelper.saveAuthList(jsonArray);
            }
        }
    }
}
