package passport.module;

import client.passport.module.verify.SmsVerifyCallback;
import passport.callback.LoginResultCallback;

/**
 * Hands the verify-center SMS reply to the pages that take a LoginResultCallback. Those pages keep
 * the over-limit reply (P00174) apart from other failures, through onNetworkError.
 */
final class SmsResultAdapter implements SmsVerifyCallback {
  final LoginResultCallback callback;

  SmsResultAdapter(LoginResultCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onSuccess() {
    callback.onSuccess();
  }

  @Override
  public void onFailure(String code, String msg) {
    if ("P00174".equals(code)) {
      callback.onNetworkError();
    } else {
      callback.onFailure(code, msg);
    }
  }

  /** The second token is already the verify key; the page goes on as after a sent code. */
  @Override
  public void onSecondVerify() {
    callback.onSuccess();
  }

  @Override
  public void onError() {
    callback.onError();
  }
}
