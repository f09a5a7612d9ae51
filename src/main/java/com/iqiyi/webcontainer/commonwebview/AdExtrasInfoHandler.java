/*
 * Answers a page's bridge request with the ad extras string from the web view panel's
 * configuration, wrapped in a JSON object under the key adExtrasInfo and posted back through the
 * responder.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONException;
import org.json.JSONObject;

import com.iqiyi.snap.common.Logger;

class AdExtrasInfoHandler implements JsHandlerRegistry.JsHandler {
    final WebViewBridgeAgent hub;

    AdExtrasInfoHandler(WebViewBridgeAgent agent) {
        this.hub = agent;
    }

    @Override
    public void handle(Activity act, QYWebviewCorePanel wvpanel, JSONObject param, JsResponder callback) {
        Logger.log("QYWebViewCoreBridgerAgentCallbackImp", (Object) (" invoke : " + "JSBRIDGE_GET_ADEXTRASINFO"));
        // When the panel or its configuration is null, the page gets no reply at all.
        if (wvpanel != null && wvpanel.getWebViewConfiguration() != null) {
            // A null value becomes an empty string, so the key is always present in the reply.
            String adExtrasInfo = wvpanel.getWebViewConfiguration().adExtrasInfo == null ? "" : wvpanel.getWebViewConfiguration().adExtrasInfo;
            JSONObject json = new JSONObject();
            try {
                json.put("adExtrasInfo", adExtrasInfo);

                callback.sendResultViaPost(json, true);
            } catch (JSONException e) {
                Logger.log("QYWebViewCoreBridgerAgentCallbackImp", (Object) e);
            }
        }
    }
}
