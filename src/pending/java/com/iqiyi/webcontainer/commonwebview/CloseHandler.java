package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.WebviewCorePanel;

import org.json.JSONObject;

/**
 * Bridge handler that ignores its arguments and only asks the agent to refresh passport state.
 * Nothing is sent back to the page.
 */
class CloseHandler implements JsHandlerRegistry.JsHandler {
    final WebViewBridgeAgent hub;

    CloseHandler(WebViewBridgeAgent agent) {
        this.hub = agent;
    }

    @Override
    public void handle(Activity act, WebviewCorePanel wvpanel, JSONObject param, JsResponder callback) {
        hub.requestPassportRefresh();
    }
}
