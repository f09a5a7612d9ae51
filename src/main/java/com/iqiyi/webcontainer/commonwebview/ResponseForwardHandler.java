/*
 * Bridge handler that passes its responder to the agent's requestPassportInfo and ignores the
 * activity, panel and params.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

class ResponseForwardHandler implements JsHandlerRegistry.JsHandler {
    final WebViewBridgeAgent hub;

    ResponseForwardHandler(WebViewBridgeAgent agent) {
        this.hub = agent;
    }

    @Override
    public void handle(Activity act, QYWebviewCorePanel wvpanel, JSONObject param, JsResponder callback) {
        hub.requestPassportInfo(callback);
    }
}
