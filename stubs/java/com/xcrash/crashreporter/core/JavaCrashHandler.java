// Stand-in for the xcrash crash reporter SDK's Java crash handler (no registry serves it): it puts a
// reporter in front of the thread's default uncaught-exception handler and takes it out again on cleanup.
package com.xcrash.crashreporter.core;

public class JavaCrashHandler implements Thread.UncaughtExceptionHandler {

    private static final JavaCrashHandler INSTANCE = new JavaCrashHandler();

    private Thread.UncaughtExceptionHandler previous;
    private Thread.UncaughtExceptionHandler reporter;

    public static JavaCrashHandler getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Thread.UncaughtExceptionHandler reporter) {
        this.reporter = reporter;
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public synchronized void cleanup() {
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        reporter = null;
        previous = null;
    }

    /** Set while this thread's crash is being handled: a handler chain that leads back here ends. */
    private final ThreadLocal<Boolean> handling = new ThreadLocal<>();

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (handling.get() != null) {
            return;
        }
        handling.set(Boolean.TRUE);
        Thread.UncaughtExceptionHandler r;
        Thread.UncaughtExceptionHandler p;
        synchronized (this) {
            r = reporter;
            p = previous;
        }
        try {
            if (r != null) {
                r.uncaughtException(thread, throwable);
            }
        } finally {
            try {
                if (p != null) {
                    p.uncaughtException(thread, throwable);
                }
            } finally {
                handling.remove();
            }
        }
    }
}
