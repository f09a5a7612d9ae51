/*
 * A LoginCallback that passes on only success, as a null result, to the module Callback when one
 * was given. onFailure and onError are empty, so failures never reach the caller.
 */
package passport.module;

import account.helper.LoginCallback;

import org.velreren.video.module.icommunication.Callback;

class QuietSuccessCallback implements LoginCallback {
  final PassportModule4 module;
  final Callback callback;

  QuietSuccessCallback(PassportModule4 module, Callback callback) {
    this.module = module;
    this.callback = callback;
  }

  @Override
  public void onFailure() {
  }

  @Override
  public void onError(String code, String msg) {
  }

  @Override
  public void onSuccess() {
    if (callback != null) {
      callback.onSuccess(null);
    }
  }
}
