/*
 * Replies with whether the plugin named by "scheme" is installed, under "plugininstallstatus",
 * always with outer status 1. A null request checks an empty scheme.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

class PluginInstallStatusHandler implements JsHandlerRegistry.JsHandler {
    final WebViewBridgeAgent owner;

    PluginInstallStatusHandler(WebViewBridgeAgent owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel webView, JSONObject json, JsResponder callbackHelper) {
        callbackHelper.sendResultViaPost(this.owner.buildDataResult(this.owner.buildKeyedJson("plugininstallstatus", Boolean.valueOf(this.owner.isPluginInstalled(json == null ? "" : json.optString("scheme")))), 1), true);
    }
}
