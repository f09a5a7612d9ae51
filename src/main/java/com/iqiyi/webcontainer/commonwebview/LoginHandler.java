/*
 * JS bridge handler that saves the panel, callback and activity on the shared owner. It then asks
 * the owner to open the lite passport route with the page's returnUrl.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

/** Stores the core panel, callback and activity, then routes to the lite passport page with
 * the given return URL. */
final class LoginHandler implements JsHandlerRegistry.JsHandler {
    private final WebViewBridgeAgent owner;

    LoginHandler(WebViewBridgeAgent owner) { this.owner = owner; }

    @Override
    public void handle(Activity context, QYWebviewCorePanel corePanel, JSONObject params, JsResponder callback)
    {
        // Null params do nothing and leave the owner's stored fields untouched.
        if (params != null)
        {
            // These owner fields hold one request at a time, and each call overwrites those of any
            // earlier one. A missing returnUrl is passed as an empty string.
            owner.webContainer = corePanel;
            owner.jsCallback= callback;
            owner.activity = context;
            String paramValue = params.optString("returnUrl");
            owner.openRouterPage(context,corePanel.getWebview(), paramValue, callback,"iqiyi://router/passport/lite");
        }
    }
}
