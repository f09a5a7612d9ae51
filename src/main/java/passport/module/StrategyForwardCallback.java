/*
 * Handles the message config reply. On code "A00000", the "value" string is saved with
 * PassportPrefs.setEditInfoDes and then forwarded. Any other code fails with null, and a transport
 * error is also logged. The callback may be null, as fetchMessageDefault passes.
 */
package passport.module;

import passport.http.HttpCallback;
import auth.util.LogBuffer;
import app.passport.settings.PassportPrefs;

import org.json.JSONObject;

final class StrategyForwardCallback implements HttpCallback<JSONObject> {
  final HttpCallback callback;

  StrategyForwardCallback(HttpCallback httpCallback) {
    callback = httpCallback;
  }

  @Override
  public void onError(Object obj) {
    LogBuffer.logInfo("PassportApi", "requestStrategy failed");
    if (callback != null) callback.onError(null);
  }

  @Override
  public void onSuccess(JSONObject response) {
    String code = response.optString("code");
    if ("A00000".equals(code)) {
      String value = response.optString("value");
      PassportPrefs.setEditInfoDes(value);
      if (callback != null) callback.onSuccess(value);
    } else {
      if (callback != null) callback.onError(null);
    }
  }
}
