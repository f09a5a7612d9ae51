package passport.module;

import account.helper.LoginCallback;

import com.iqiyi.passportsdk.login.LoginSession;

import org.velreren.video.module.icommunication.Callback;

/**
 * The callback is used without a null check, so it must be non-null. onFailure fails it with null.
 */
class ModuleLoginCallback implements LoginCallback {
  final PassportModule4 module;
  final Callback callback;

  ModuleLoginCallback(PassportModule4 module, Callback callback) {
    this.module = module;
    this.callback = callback;
  }

  @Override
  public void onFailure() {
    callback.onFail(null);
  }

  /**
   * The page parameter is set from the code before onFail(msg) is called.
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
