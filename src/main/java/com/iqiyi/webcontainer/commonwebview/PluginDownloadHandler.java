/*
 * Starts a plugin download for the request's "scheme", unless the scheme is empty (code 1) or the
 * plugin is already installed (code 7). Both of those replies use outer status 0 and leave the
 * scheme out of the reply.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;
import android.text.TextUtils;

import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

class PluginDownloadHandler implements JsHandlerRegistry.JsHandler {
    final WebViewBridgeAgent owner;

    PluginDownloadHandler(WebViewBridgeAgent owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel webView, JSONObject json, JsResponder callbackHelper) {
        String scheme = json.optString("scheme");
        if (TextUtils.isEmpty(scheme)) {
            callbackHelper.sendResultViaPost(this.owner.buildDataResult(this.owner.buildKeyedJson("downloadplugin", Integer.valueOf(1)), 0), true);
            return;
        }
        if (this.owner.isPluginInstalled(scheme)) {
            callbackHelper.sendResultViaPost(this.owner.buildDataResult(this.owner.buildKeyedJson("downloadplugin", Integer.valueOf(7)), 0), true);
        } else {
            // The new listener is stored on the owner and replaces any earlier one. It is then
            // passed to the install call, which, together with the responder, handles reporting
            // progress and the result.
            this.owner.pluginListener = this.owner.new PluginDownloadListener(scheme, callbackHelper);
            this.owner.installPlugin(scheme, this.owner.pluginListener, callbackHelper);
        }
    }
}
