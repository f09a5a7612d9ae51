/*
 * Runnable that asks the Java crash handler singleton and then the native crash handler singleton
 * to clean up, each time it runs.
 */
package app.crash;

import com.xcrash.crashreporter.core.JavaCrashHandler;
import com.xcrash.crashreporter.core.NativeCrashHandler;

class CrashCleanupTask implements Runnable {

  final CrashConfig config;

  CrashCleanupTask(CrashConfig config) {
    this.config = config;
  }

  @Override
  public void run() {
    JavaCrashHandler.getInstance().cleanup();
    NativeCrashHandler.getInstance().cleanup();
  }

}
