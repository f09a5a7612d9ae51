/*
 * Passes the request's "url" to the owner's page routing, together with the responder.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

class UrlOpenHandler implements JsHandlerRegistry.JsHandler {
    final WebViewBridgeAgent owner;

    UrlOpenHandler(WebViewBridgeAgent owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel webView, JSONObject json, JsResponder callbackHelper) {
        // A null request does nothing and gets no reply. A present request with no "url" is still
        // routed, with an empty string.
        if (json != null) {
            this.owner.routeToPage(activity, json.optString("url"), callbackHelper);
        }
    }
}
