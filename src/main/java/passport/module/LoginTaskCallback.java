/*
 * A TimedUiTask whose timeout fails the callback with null and whose execution succeeds with an
 * empty string. The callback is called unchecked, so it must be non-null.
 */
package passport.module;

import com.iqiyi.passportsdk.login.TimedUiTask;

import org.velreren.video.module.icommunication.Callback;

class LoginTaskCallback extends TimedUiTask {
  final PassportModule4 module;
  final Callback callback;

  LoginTaskCallback(PassportModule4 module, Callback callback) {
    this.module = module;
    this.callback = callback;
  }

  @Override
  public void onTimeout() {
    callback.onFail(null);
  }

  @Override
  public void execute() {
    callback.onSuccess("");
  }
}
