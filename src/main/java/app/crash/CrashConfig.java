/*
 * A single shared instance holds the last snapshot given to init, and onJavaCrash reads it, so a
 * crash seen before init is ignored. init fills in a dump path under the app's files directory
 * when none is set, sizes the log buffer, and registers the Java and native handlers as the
 * snapshot enables them. crashCount goes up by one for each handled Java crash and is passed to
 * createPayload.
 */
package app.crash;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.xcrash.crashreporter.core.JavaCrashHandler;
import com.xcrash.crashreporter.core.NativeCrashHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.UUID;

import app.crash.config.CrashCallback;
import app.crash.config.ConfigSnapshot;
import crash.log.XLog;
import crash.memory.MemoryInfoCollector;

/**
 * Starts and stops crash reporting with the values of a ConfigSnapshot. A Java crash is turned into a
 * payload (the callback's, or a new one), given the stack, the recent log and memory figures, and
 * handed to the callback's onCrash.
 */
public class CrashConfig {

  public static final int TYPE_JAVA_CRASH = 1;

  private static final String TAG = "CrashConfig";
  private static final CrashConfig INSTANCE = new CrashConfig();

  private ConfigSnapshot config;
  private int crashCount;

  public static CrashConfig getInstance() {
    return INSTANCE;
  }

  public synchronized void init(Context context, ConfigSnapshot config) {
    this.config = config;
    if (TextUtils.isEmpty(config.getDumpPath())) {
      // The default path is written back into the snapshot, so the native handler below and later
      // crash payloads use it.
      config.setDumpPath(new File(context.getFilesDir(), "crash").getAbsolutePath());
    }
    XLog.setBufferCapacity(config.getLogLimit());
    if (config.getEnableJavaCrash()) {
      JavaCrashHandler.getInstance().init(this::onJavaCrash);
    }
    if (config.getEnableNativeCrash()) {
      NativeCrashHandler.getInstance().init(config.getDumpPath());
    }
  }


  public synchronized void stop() {
    new CrashCleanupTask(this).run();
  }

  void onJavaCrash(Thread thread, Throwable throwable) {
    ConfigSnapshot snapshot = config;
    if (snapshot == null) {
      return;
    }
    CrashCallback callback = snapshot.getCallback();
    boolean isMainThread = thread == Looper.getMainLooper().getThread();
    // crashCount is incremented before use, so the first crash passes 1.
    JSONObject payload = callback.createPayload(snapshot.getDumpPath(), isMainThread, ++crashCount);
    if (payload == null) {
      payload = new JSONObject();
    }
    // If a put fails, the fields after it are skipped, but the memory info and onCrash still run.
    try {
      payload.put("crashmsg", Log.getStackTraceString(throwable));
      payload.put("thread", thread.getName());
      payload.put("log", XLog.defaultBuffer.toString());
    } catch (JSONException e) {
      XLog.logError(TAG, e);
    }
    MemoryInfoCollector.addMemoryInfo(payload);
    // Each report gets a fresh random UUID as its id.
    callback.onCrash(payload, TYPE_JAVA_CRASH, UUID.randomUUID().toString());
  }
}
