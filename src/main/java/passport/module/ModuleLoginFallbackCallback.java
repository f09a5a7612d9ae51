package passport.module;

import account.helper.LoginCallback;

import com.iqiyi.passportsdk.login.LoginSession;

import org.velreren.video.module.icommunication.Callback;

/**
 * The callback must be non-null because every outcome calls it unchecked. onFailure fails it with
 * null.
 */
class ModuleLoginFallbackCallback implements LoginCallback {
  final PassportModule4 module;
  final Callback callback;

  ModuleLoginFallbackCallback(PassportModule4 module, Callback callback) {
    this.module = module;
    this.callback = callback;
  }

  @Override
  public void onFailure() {
    callback.onFail(null);
  }

  /**
   * The session page parameter takes the code before the failure reaches the callback.
   */
  @Override
  public void onError(String code, String msg) {
    LoginSession.getInstance().setPageParam(code);
    callback.onFail(msg);
  }

  @Override
  public void onSuccess() {
    callback.onSuccess(null);
  }
}
