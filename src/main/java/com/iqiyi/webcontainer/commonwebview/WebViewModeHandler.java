/*
 * JS bridge handler that sets the activity's back-dismiss-pending flag from the mode param and
 * keeps this request's callback on the owner.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

/** Passes the mode param to the CommonWebView and keeps the callback. */
final class WebViewModeHandler implements JsHandlerRegistry.JsHandler
{
    private final WebViewBridgeAgent owner;

    WebViewModeHandler(WebViewBridgeAgent owner) { this.owner = owner; }

    @Override
    public void handle(Activity context, QYWebviewCorePanel corePanel, JSONObject params, JsResponder callback)
    {
        // Null params do nothing. Any nonzero mode sets the flag true, while 0 or a missing key
        // (optInt gives 0) sets it false.
        if (params != null)
        {
            ((CommonWebView) context).setBackDismissPending(params.optInt("mode") != 0);
            owner.jsCallback = callback;
        }
    }
}
