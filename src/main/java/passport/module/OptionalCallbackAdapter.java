/*
 * Forwards a LoginCallback to a module Callback that may be null. onSuccess reports a null result,
 * onError fails with only the message and drops the code, and onFailure does nothing.
 */
package passport.module;

import account.helper.LoginCallback;

import org.velreren.video.module.icommunication.Callback;

class OptionalCallbackAdapter implements LoginCallback {
  final PassportModule4 module;
  final Callback callback;

  OptionalCallbackAdapter(PassportModule4 module, Callback callback) {
    this.module = module;
    this.callback = callback;
  }

  @Override
  public void onFailure() {
  }

  @Override
  public void onError(String code, String msg) {
    if (callback != null) {
      callback.onFail(msg);
    }
  }

  @Override
  public void onSuccess() {
    if (callback != null) {
      callback.onSuccess(null);
    }
  }
}
