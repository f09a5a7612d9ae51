/*
 * Null-tolerant adapter from LoginCallback to a module Callback. onFailure fails with null,
 * onError fails with the message alone and drops the code, and onSuccess reports a null result.
 */
package passport.module;

import account.helper.LoginCallback;

import org.velreren.video.module.icommunication.Callback;

class SimpleCallbackAdapter implements LoginCallback {
  final PassportModule4 module;
  final Callback callback;

  SimpleCallbackAdapter(PassportModule4 module, Callback callback) {
    this.module = module;
    this.callback = callback;
  }

  @Override
  public void onFailure() {
    if (callback != null) {
      callback.onFail(null);
    }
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
