/*
 * Opens the lightweight passport login page for the page's request. First it records the panel,
 * responder and activity on the agent and notifies the download manager's listener, if one is set.
 * It then hands the page's returnUrl to the agent's openRouterPage. A null param does nothing.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

import app.ads.AppDownloadManager;

class PassportLoginHandler implements JsHandlerRegistry.JsHandler {
    final WebViewBridgeAgent hub;

    PassportLoginHandler(WebViewBridgeAgent agent) {
        this.hub = agent;
    }

    @Override
    public void handle(Activity act, QYWebviewCorePanel wvpanel, JSONObject param, JsResponder callback) {
        if (param != null) {
            hub.webContainer = wvpanel;
            hub.jsCallback = callback;
            hub.activity = act;
            // notify the registered listener before the login page opens
            if (AppDownloadManager.getInstance().getListener() != null) {
                AppDownloadManager.getInstance().getListener().onChanged();
            }
            // optString gives an empty returnUrl when the key is missing.
            hub.openRouterPage(act, wvpanel.getWebview(), param.optString("returnUrl"), callback, "iqiyi://router/passport/lite");
        }
    }
}
