/*
 * Stores two capture flags from the page in the panel's web view configuration and sends nothing
 * back to the page.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

class VideoCameraConfigHandler implements JsHandlerRegistry.JsHandler {
    final WebViewBridgeAgent hub;

    VideoCameraConfigHandler(WebViewBridgeAgent agent) {
        this.hub = agent;
    }

    @Override
    public void handle(Activity act, QYWebviewCorePanel wvpanel, JSONObject param, JsResponder callback) {
        // copy the capture options sent by the page into the webview configuration
        if (param != null && wvpanel.getWebViewConfiguration() != null) {
            // optInt returns 0 for a missing or non-numeric key, so only an explicit 1 sets
            // isOnlyInvokeVideo, and anything else, including absence, clears it.
            int isOnlyInvokeVideo = param.optInt("IsOnlyInvokeVideo");
            if (isOnlyInvokeVideo == 1) {
                wvpanel.getWebViewConfiguration().isOnlyInvokeVideo = true;
            } else {
                wvpanel.getWebViewConfiguration().isOnlyInvokeVideo = false;
            }
            // The same rule applies here: only 1 turns isDefaultCamera on, so a request that sends
            // only IsOnlyInvokeVideo also resets the camera flag to false.
            int defaultCamera = param.optInt("defaultCamera");
            if (defaultCamera == 1) {
                wvpanel.getWebViewConfiguration().isDefaultCamera = true;
            } else {
                wvpanel.getWebViewConfiguration().isDefaultCamera = false;
            }
        }
    }
}
