/*
 * Logging hook supplied by the host; its isDebug answer also decides whether the share debug
 * dialog opens.
 */
package com.velreren.f.provider;

public interface DebugLogger {

    void log(String methodName, String msg);

    /**
     * 支撑分享弹窗，及是否提示传参错误
     */
    boolean isDebug();
}
