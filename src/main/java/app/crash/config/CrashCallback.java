/*
 * Hook for building a crash JSON payload, receiving crash notices and reporting whether it's
 * enabled.
 */
package app.crash.config;

import org.json.JSONObject;

public interface CrashCallback {
  JSONObject createPayload(String dumpPath, boolean isMainThread, int num);
  void onCrash(JSONObject jsonObject, int type, String messageId);
  boolean isEnabled();
}
