// Stand-in for the xcrash crash reporter SDK's native crash handler: the native signal handler library
// is not here, so it only remembers where dumps would go until cleanup.
package com.xcrash.crashreporter.core;

public class NativeCrashHandler {

    private static final NativeCrashHandler INSTANCE = new NativeCrashHandler();

    private String dumpPath;

    public static NativeCrashHandler getInstance() {
        return INSTANCE;
    }

    public synchronized void init(String dumpPath) {
        this.dumpPath = dumpPath;
    }

    public synchronized void cleanup() {
        dumpPath = null;
    }
}
