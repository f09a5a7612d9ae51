/*
 * Installs a previously downloaded APK for the app named by "scheme", or reports why it cannot.
 * The checks run in this order: already installed gives code 4, empty scheme gives code 1, an
 * existing APK file is installed in the background, and anything else gives code 3. Every reply
 * sent directly from here uses outer status 0.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;
import android.text.TextUtils;

import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.velreren.baselib.utils.app.ApkUtils;

import org.json.JSONObject;

class InstallAppHandler implements JsHandlerRegistry.JsHandler {
    final WebViewBridgeAgent owner;

    InstallAppHandler(WebViewBridgeAgent owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel webView, JSONObject json, JsResponder callbackHelper) {
        JSONObject result;
        String scheme = json.optString("scheme");
        if (scheme != null) {
            // The installed check runs before the empty check, so an empty scheme is first passed
            // to isAppInstalled.
            if (ApkUtils.isAppInstalled(activity, scheme)) {
                callbackHelper.sendResultViaPost(this.owner.buildDataResult(this.owner.buildKeyedJson("installapp", 4, scheme), 0), true);
                return;
            } else if (TextUtils.isEmpty(scheme)) {
                callbackHelper.sendResultViaPost(this.owner.buildDataResult(this.owner.buildKeyedJson("installapp", 1, scheme), 0), true);
                return;
            } else if (this.owner.fileExists(this.owner.buildApkPath(scheme))) {
                // The background installer gets the responder and answers the page itself, so this
                // handler returns without replying.
                this.owner.installApkInBackground(activity, scheme, callbackHelper);
                return;
            } else {
                // No installed app and no APK file gives code 3, sent with the shared reply below.
                result = this.owner.buildKeyedJson("installapp", 3, scheme);
            }
        } else {
            // This key/value pair is built without the scheme argument, unlike the other replies.
            result = this.owner.buildKeyedJson("installapp", 1);
        }
        callbackHelper.sendResultViaPost(this.owner.buildDataResult(result, 0), true);
    }
}
