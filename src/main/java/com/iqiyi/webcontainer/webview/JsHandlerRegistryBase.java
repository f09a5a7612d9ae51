/*
 * Name-to-JsHandler table with the same lookup and register rules as JsHandlerRegistry, but with
 * its own singleton and a protected map that subclasses can reach directly. The two classes keep
 * separate maps, so a handler registered in one is not found through the other.
 */
package com.iqiyi.webcontainer.webview;

import java.util.HashMap;

/**
 * 记录与H5 JS交互的 Handler 映射表
 */
public class JsHandlerRegistryBase {

    private static JsHandlerRegistryBase instance;
    /**
     * Keys are action names; registerHandler never stores a null key or value, and code that
     * writes to this map directly bypasses its duplicate check.
     */
    protected HashMap<String, JsHandlerRegistry.JsHandler> handlers = null;

    public JsHandlerRegistryBase() {
        handlers = new HashMap<String, JsHandlerRegistry.JsHandler>();
    }

    public static synchronized JsHandlerRegistryBase getInstance() {
        if (null == instance) {
            instance = new JsHandlerRegistryBase();
        }
        return instance;
    }

    public JsHandlerRegistry.JsHandler getHandler(String actionName) {
        if (null == actionName) {
            return null;
        }
        return handlers.get(actionName);
    }

    public boolean registerHandler(String actionName, JsHandlerRegistry.JsHandler handler) {
        if ((null == actionName) || (null == handler)) {
            return false;
        }
        JsHandlerRegistry.JsHandler h = handlers.get(actionName);
        if (null != h) {
            return false;
        }
        handlers.put(actionName, handler);
        return true;
    }

}
