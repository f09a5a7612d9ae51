/*
 * Opens an app or link that the page asks for. When a request object is present, its uri, package
 * name and type go to the intent launcher, and nothing is posted back.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;
import org.velreren.basecore.widget.commonwebview.helper.WebViewIntentLauncher;

class OpenAppBridgeAction implements JsHandlerRegistry.JsHandler {
    final WebViewBridgeAgent agent;
    OpenAppBridgeAction(final WebViewBridgeAgent agent) {
        super();
        this.agent = agent;
    }

    @Override
    public void handle(final Activity activity, final QYWebviewCorePanel panel, final JSONObject jsonObject, final JsResponder jsResponder) {
        // A null request is ignored. Missing keys become an empty string or 0 before the launch.
        if (jsonObject != null) {
            WebViewIntentLauncher.launch(activity, jsonObject.optString("uri"), jsonObject.optString("packageName"), jsonObject.optInt("type"));
        }
    }
}
