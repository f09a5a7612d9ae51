/*
 * Reports to the page whether the app named by the request's "scheme" is installed. The reply is
 * wrapped in the owner's data-result envelope.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;
import android.text.TextUtils;

import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.velreren.baselib.utils.app.ApkUtils;

import org.json.JSONObject;

class AppInstallStatusHandler implements JsHandlerRegistry.JsHandler {
    final WebViewBridgeAgent owner;

    AppInstallStatusHandler(WebViewBridgeAgent owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel webView, JSONObject json, JsResponder callbackHelper) {
        JSONObject result;
        // A null request is treated the same as a missing scheme.
        String scheme = json == null ? "" : json.optString("scheme");
        if (TextUtils.isEmpty(scheme)) {
            // With no scheme, the reply carries the value 1 under "appinstallstatus" and outer
            // status 0. An empty scheme is never passed to the install check.
            result = this.owner.buildDataResult(this.owner.buildKeyedJson("appinstallstatus", 1, scheme), 0);
        } else {
            // With a scheme, the reply carries the true/false install check under the same key,
            // with outer status 1.
            result = this.owner.buildDataResult(this.owner.buildKeyedJson("appinstallstatus", Boolean.valueOf(ApkUtils.isAppInstalled(activity.getApplicationContext(), scheme)), scheme), 1);
        }
        callbackHelper.sendResultViaPost(result, true);
    }
}
