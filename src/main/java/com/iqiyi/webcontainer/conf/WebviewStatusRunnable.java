/*
 * Collects the status of the page loaded in the WebView on the main thread and hands it to
 * WebviewStatusCallback.
 */
package com.iqiyi.webcontainer.conf;

import android.webkit.WebView;

class WebviewStatusRunnable implements Runnable {

    final WebviewStatusHandler handler;
    final WebView webView;
    WebviewStatusRunnable(WebviewStatusHandler handler, WebView webView) {
        this.handler = handler;
        this.webView = webView;
    }
    @Override
    public void run() {
        // The script's last expression, content, is its result, so evaluateJavascript delivers a
        // JSON array of type/value pairs: cookie, user agent, an isPatchJSSDK flag from a
        // hasOwnProperty check, and URL.
        final String JS_WEBVIEW_STATUS = "var content=[];" +
                "content.push({type:'cookie',value:document.cookie});" +
                "content.push({type:'userAgent',value:navigator.userAgent});" +
                "content.push({type:'isPatchJSSDK',value:this.hasOwnProperty('iqiyi')});" +
                "content.push({type:'url',value:location.href});" +
                "content;";
        webView.evaluateJavascript(JS_WEBVIEW_STATUS, new WebviewStatusCallback(this));
    }
}
