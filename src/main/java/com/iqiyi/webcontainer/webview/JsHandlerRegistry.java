/*
 * Keeps a table from action names to JsHandler callbacks for requests coming from H5 pages.
 * Callers reach the shared table through getInstance and register each handler once under a name.
 * The handler is later looked up by that name and given the activity, the panel, the request JSON
 * and a JsResponder for the reply.
 */
package com.iqiyi.webcontainer.webview;

import android.app.Activity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * JsHandlerRegistry是一个记录与H5交互的JsHandler的Map映射表
 */
public class JsHandlerRegistry {

    public interface JsHandler {
        void handle(Activity activity, QYWebviewCorePanel base, JSONObject jsonObject, JsResponder callback);
    }

    private static JsHandlerRegistry instance;
    private HashMap<String, JsHandlerRegistry.JsHandler> handlers = null;

    public JsHandlerRegistry() {
        this.handlers = new HashMap<String, JsHandlerRegistry.JsHandler>();
    }

    /**
     * Lazily creates the shared instance and is synchronized so concurrent first calls get one
     * object; the public constructor still allows building separate tables.
     */
    public static synchronized JsHandlerRegistry getInstance() {
        if (null == instance) {
            instance = new JsHandlerRegistry();
        }
        return instance;
    }

    /**
     * 获取handler
     */
    public JsHandlerRegistry.JsHandler getHandler(String actionName) {
        if (null == actionName) {
            return null;
        }
        return handlers.get(actionName);
    }

    /**
     * 注册handler，已存在同名handler时返回false
     */
    public boolean registerHandler(String actionName, JsHandlerRegistry.JsHandler handler) {
        if ((null == actionName) || (null == handler)) {
            return false;
        }
        // The first registration wins: a second handler under the same name is refused with false
        // and the earlier one stays, so registering "share" twice keeps the first.
        JsHandlerRegistry.JsHandler h = handlers.get(actionName);
        if (null != h) {
            return false;
        }
        handlers.put(actionName, handler);
        return true;
    }

}
