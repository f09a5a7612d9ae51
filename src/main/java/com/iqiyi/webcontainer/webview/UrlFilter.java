/*
 * Default URL filter used by QYWebviewClient. It intercepts no request, returning null so the
 * WebView loads normally, and treats only a null URL as blocked.
 */
package com.iqiyi.webcontainer.webview;

import android.webkit.WebResourceResponse;

public class UrlFilter {
    public QYWebviewCore core = null;
    
    public UrlFilter(QYWebviewCore core) {
        this.core = core;
    }    
    
    public WebResourceResponse interceptUrl(String url) {
        return null;
    }
    
    public boolean isNullUrl(String url) {
        return url == null;
    }
}
