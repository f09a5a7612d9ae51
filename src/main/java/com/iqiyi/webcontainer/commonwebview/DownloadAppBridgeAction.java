/*
 * Answers a page's question about an app scheme and posts the answer back under the "downloadapp"
 * key through the responder. The answer is one of three status codes. The code depends on whether
 * the scheme is empty and, if it is not, on whether the agent finds a plugin installed at the path
 * it builds from the scheme.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;
import android.text.TextUtils;

import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import java.io.Serializable;

import org.json.JSONObject;

class DownloadAppBridgeAction implements JsHandlerRegistry.JsHandler {
    final WebViewBridgeAgent agent;
    DownloadAppBridgeAction(final WebViewBridgeAgent agent) {
        super();
        this.agent = agent;
    }

    @Override
    public void handle(final Activity activity, final QYWebviewCorePanel panel, final JSONObject jsonObject, final JsResponder jsResponder) {
        // optString gives an empty string for a missing key, so a request without a scheme takes
        // the first branch.
        final String optString = jsonObject.optString("scheme");
        JSONObject jsonObject2 = null;
        // An empty scheme posts code 1 with result 0. A scheme whose plugin check passes posts
        // code 2 with result 1, and any other scheme posts code 3 with result 1.
        if (TextUtils.isEmpty(optString)) {
            jsonObject2 = this.agent.buildDataResult(this.agent.buildKeyedJson("downloadapp", new Serializable[] { 1, optString }), 0);
        }
        else if (this.agent.isPluginInstalled(this.agent.buildApkPath(optString))) {
            jsonObject2 = this.agent.buildDataResult(this.agent.buildKeyedJson("downloadapp", new Serializable[] { 2, optString }), 1);
        }
        else {
            jsonObject2 = this.agent.buildDataResult(this.agent.buildKeyedJson("downloadapp", new Serializable[] { 3, optString }), 1);
        }
        jsResponder.sendResultViaPost(jsonObject2, true);
    }
}
