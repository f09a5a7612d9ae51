/*
 * Adapts a LoginCallback to a module Callback. onSuccess reports a null result, onError fails with
 * an Android support Pair of code and message, and onFailure notifies no one. A null callback
 * silences every outcome.
 */
package passport.module;

import account.helper.LoginCallback;

import org.velreren.video.module.icommunication.Callback;

class ErrorMappingCallback implements LoginCallback {
  final PassportModule4 module;
  final Callback callback;

  ErrorMappingCallback(PassportModule4 module, Callback callback) {
    this.module = module;
    this.callback = callback;
  }

  @Override
  public void onFailure() {
  }

  @Override
  public void onError(String code, String msg) {
    if (callback != null) {
      callback.onFail(android.support.v4.util.Pair.create(code, msg));
    }
  }

  @Override
  public void onSuccess() {
    if (callback != null) {
      callback.onSuccess(null);
    }
  }
}
