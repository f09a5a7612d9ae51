/*
 * Singleton factory that builds a new QYWebviewCore for each non-null context and returns null for
 * a null one. reset drops the shared instance so the next getInstance creates a fresh factory.
 */
package com.iqiyi.webcontainer.webview;

import android.content.Context;

/**
 *    WebviewCoreFactory作为单例工厂对象，负责创建QYWebviewCore对象，
 * context为null时返回null
 */
public class WebviewCoreFactory {

    private static WebviewCoreFactory instance = null;

    public static synchronized WebviewCoreFactory getInstance() {
        if (null == instance) {
            instance = new WebviewCoreFactory();
        }
        return instance;
    }

    public QYWebviewCore createWebviewCore(Context context) {
        if (null == context) {
            return null;
        }
        return new QYWebviewCore(context);
    }

    public void reset() {
        if (null != instance) {
            instance = null;
        }
    }
}
