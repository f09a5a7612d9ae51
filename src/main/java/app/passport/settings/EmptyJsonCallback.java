/*
 * An HttpCallback for JSON responses whose error and success handlers both do nothing.
 */
package app.passport.settings;

import org.json.JSONObject;

import passport.http.HttpCallback;

final class EmptyJsonCallback implements HttpCallback<JSONObject> {
    @Override
    public void onError(Object code) {
    }

    @Override
    public void onSuccess(JSONObject obj) {
    }
}
