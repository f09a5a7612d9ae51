/*
 * Logging contract used by PingbackLog: a debug flag, varargs messages and throwables.
 */
package org.velreren.android.pingback.logapi;

public interface PingbackLogger {
    boolean isDebug();

    void i(String tag, Object... msg);

    void w(String tag, Object... msg);

    void warn(String tag, Throwable e);

    void error(String tag, Throwable e);
}
