/*
 * Wraps the caller's callback for a first environment check. Success goes straight through, while
 * an error makes one call to PassportApi2.checkEnvironmentRetry with the stored account, phone,
 * code and type.
 */
package passport.module;

import passport.http.HttpCallback;

import com.iqiyi.passportsdk.bean.AuthInfo2;

class CheckEnvironmentCallback implements HttpCallback<AuthInfo2> {
  final HttpCallback callback;
  final String account;
  final String phone;
  final String code;
  final int type;

  CheckEnvironmentCallback(HttpCallback httpCallback, String username, String to, String vtype,
      int pno) {
    callback = httpCallback;
    account = username;
    phone = to;
    code = vtype;
    type = pno;
  }

  @Override
  public void onSuccess(AuthInfo2 result) {
    callback.onSuccess(result);
  }

  @Override
  public void onError(Object error) {
    // The retry request is given the caller's callback directly, so a failed retry is not retried
    // again.
    PassportApi2.checkEnvironmentRetry(account, phone, code, type, callback);
  }
}
