/*
 * JS bridge handler that hands the page's long-press arguments to the core panel. It also points
 * the panel's core callback at this request's responder, storing the same responder on the owner.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

/** Stores the long-press arguments and the callback in the core panel. */
final class LongPressHandler implements JsHandlerRegistry.JsHandler {
    private final WebViewBridgeAgent owner;

    LongPressHandler(WebViewBridgeAgent owner) { this.owner = owner; }

    @Override
    public void handle(Activity context, QYWebviewCorePanel corePanel, JSONObject params, JsResponder callback)
    {
        if (params != null)
        {
            // Null params change nothing. Otherwise the responder stored on the owner is the same
            // one the panel receives, replacing any earlier one.
            corePanel.setLongPressedEventArguments(params);
            owner.jsCallback = callback;
            corePanel.setQYWebviewCoreCallback(owner.jsCallback);
        }
    }
}
