/*
 * Relays a String HTTP result to a module Callback unchanged, with errors passed as the raw error
 * object. The callback must be non-null.
 */
package passport.module;

import passport.http.HttpCallback;

import org.velreren.video.module.icommunication.Callback;

class StringCallback implements HttpCallback<String> {
  final PassportModule2 module;
  final Callback callback;

  StringCallback(PassportModule2 m, Callback cb) {
    module = m;
    callback = cb;
  }

  @Override
  public void onError(Object obj) {
    callback.onFail(obj);
  }

  @Override
  public void onSuccess(String string) {
    callback.onSuccess(string);
  }
}
