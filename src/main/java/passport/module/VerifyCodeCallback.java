/*
 * Maps the email-code reply to LoginCallback. Code "A00000" calls onSuccess, any other code calls
 * onError with the code and msg, and a transport error calls onFailure. The callback must be
 * non-null.
 */
package passport.module;

import account.helper.LoginCallback;
import passport.http.HttpCallback;

import org.json.JSONObject;

final class VerifyCodeCallback implements HttpCallback<JSONObject> {
  final LoginCallback callback;

  VerifyCodeCallback(LoginCallback loginCallback) {
    callback = loginCallback;
  }

  @Override
  public void onError(Object obj) {
    callback.onFailure();
  }

  @Override
  public void onSuccess(JSONObject response) {
    String code = response.optString("code");
    if ("A00000".equals(code)) {
      callback.onSuccess();
    } else {
      String msg = response.optString("msg");
      callback.onError(code, msg);
    }
  }
}
