package org.velreren.video.module.v2;

/**
 * Log output of the module manager before LogUtils took its place.
 */
@Deprecated
public interface ModuleLogger {
    void log(String tag, String msg);
}
