/*
 * Forwards a bind-info HTTP result to a module Callback. onSuccess passes the parsed UserBindInfo,
 * onError passes the error object unchanged, and a null callback turns both into no-ops.
 */
package passport.module;

import passport.http.HttpCallback;

import com.iqiyi.passportsdk.model.UserBindInfo;

import org.velreren.video.module.icommunication.Callback;

class BindInfoCallback implements HttpCallback<UserBindInfo> {
  final PassportModule4 module;
  final Callback callback;

  BindInfoCallback(PassportModule4 module, Callback callback) {
    this.module = module;
    this.callback = callback;
  }

  @Override
  public void onSuccess(UserBindInfo info) {
    if (callback != null) {
      callback.onSuccess(info);
    }
  }

  @Override
  public void onError(Object error) {
    if (callback != null) {
      callback.onFail(error);
    }
  }
}
