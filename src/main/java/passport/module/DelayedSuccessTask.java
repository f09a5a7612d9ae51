/*
 * A TimedUiTask built with a key and a delay in milliseconds. When executed, it reports success
 * with a null result, but only if a callback was given.
 */
package passport.module;

import com.iqiyi.passportsdk.login.TimedUiTask;

import org.velreren.video.module.icommunication.Callback;

class DelayedSuccessTask extends TimedUiTask<Object> {
  final PassportModule4 module;
  final Callback callback;

  DelayedSuccessTask(PassportModule4 module, Object key, long delayMs, Callback callback) {
    super(key, delayMs);
    this.module = module;
    this.callback = callback;
  }

  @Override
  public void execute() {
    if (callback != null) {
      callback.onSuccess(null);
    }
  }
}
