/*
 * Bridge handler that ignores its arguments and asks the shared bridge agent to refresh passport
 * state; it sends nothing back to the page.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

class CloseHandler implements JsHandlerRegistry.JsHandler {
    final WebViewBridgeAgent hub;

    CloseHandler(WebViewBridgeAgent agent) {
        this.hub = agent;
    }

    @Override
    public void handle(Activity act, QYWebviewCorePanel wvpanel, JSONObject param, JsResponder callback) {
        hub.requestPassportRefresh();
    }
}
