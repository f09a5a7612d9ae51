/*
 * Holds two process-wide mutable string maps in static fields; HashMap has no synchronization.
 */
package app.webview.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局数据存储
 */
public class ConfigStore {
    public static Map<String, String> cacheMap = new HashMap<>();
    public static Map<String, String> bufferMap = new HashMap<>();

}
