/*
 * Records an app name for a URL sent by the page by putting the pair into the shared ConfigStore
 * buffer map, keyed by the URL; nothing is sent back to the page.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.velreren.baselib.utils.StringUtils;

import org.json.JSONObject;

import app.webview.model.ConfigStore;

class AppNameRegistrar implements JsHandlerRegistry.JsHandler {
    final WebViewBridgeAgent hub;

    AppNameRegistrar(WebViewBridgeAgent agent) {
        this.hub = agent;
    }

    @Override
    public void handle(Activity act, QYWebviewCorePanel wvpanel, JSONObject param, JsResponder callback) {
        //设置APP名字
        if (param != null) {
            String appName = param.optString("appName");
            String uri = param.optString("url");
            // optString yields an empty string for a missing key, so a request lacking either the
            // name or the URL is ignored.
            if (!StringUtils.isEmpty(appName) && !StringUtils.isEmpty(uri)) {
                ConfigStore.bufferMap.put(uri, appName);
            }
        }
    }
}
