/*
 * Turns the SMS-send reply into SmsVerifyCallback outcomes by its code. "A00000" means success.
 * "B00023" with a non-empty data.secondToken leads to a second verification. Any other code,
 * including "B00023" without a usable token, fails with the code and msg. Transport errors call
 * onError, and the callback is used unchecked.
 */
package passport.module;

import account.helper.LoginHelper;
import passport.http.HttpCallback;
import client.passport.module.verify.SmsVerifyCallback;
import app.passport.settings.StringUtils;

import org.json.JSONObject;

final class SmsSendCallback implements HttpCallback<JSONObject> {
  final SmsVerifyCallback callback;

  SmsSendCallback(SmsVerifyCallback smsVerifyCallback) {
    callback = smsVerifyCallback;
  }

  @Override
  public void onError(Object obj) {
    callback.onError();
  }

  @Override
  public void onSuccess(JSONObject response) {
    String code = response.optString("code");
    if ("A00000".equals(code)) {
      callback.onSuccess();
      return;
    }
    if ("B00023".equals(code)) {
      JSONObject data = response.optJSONObject("data");
      if (data != null && data.has("secondToken")) {
        String token = data.optString("secondToken");
        if (!StringUtils.isEmpty(token)) {
          // The token is stored before onSecondVerify so that the next verify-center request sends
          // it through LoginHelper.getVerifyKey.
          LoginHelper.getInstance().setVerifyKey(token);
          callback.onSecondVerify();
          return;
        }
      }
    }
    String msg = response.optString("msg");
    callback.onFailure(code, msg);
  }
}
