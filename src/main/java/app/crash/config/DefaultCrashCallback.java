/*
 * Fallback that ConfigBuilder.build() installs when no callback is set: it reports itself
 * disabled, returns a null payload and only logs the crash type and message id.
 */
package app.crash.config;

import org.json.JSONObject;

import crash.log.XLog;

public class DefaultCrashCallback implements CrashCallback {

  @Override
  public JSONObject createPayload(String dumpPath, boolean isMainThread, int num) {
    return null;
  }

  @Override
  public void onCrash(JSONObject jsonObject, int type, String messageId) {
    XLog.logInfoAlt("Xcrash.callback", "crash happened:", type, messageId);
  }

  @Override
  public boolean isEnabled() {
    return false;
  }
}
