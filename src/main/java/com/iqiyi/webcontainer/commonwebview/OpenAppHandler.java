/*
 * Launches the installed app whose package is given as "scheme". An empty scheme gets code 1, and
 * an app that is not installed gets code 5, both with outer status 0. A successful launch replies
 * true with outer status 1.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.velreren.baselib.utils.app.ApkUtils;

import org.json.JSONObject;

class OpenAppHandler implements JsHandlerRegistry.JsHandler {
    final WebViewBridgeAgent owner;

    OpenAppHandler(WebViewBridgeAgent owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel webView, JSONObject json, JsResponder callbackHelper) {
        JSONObject result;
        String scheme = json.optString("scheme");
        if (TextUtils.isEmpty(scheme)) {
            result = this.owner.buildKeyedJson("openapp", 1, scheme);
        } else if (ApkUtils.isAppInstalled(activity, scheme)) {
            if (TextUtils.isEmpty(scheme)) {
                return;
            }
            // The scheme is used as a package name to look up the app's launch intent.
            Intent mIntent = activity.getPackageManager().getLaunchIntentForPackage(scheme);
            // When the installed package has no launch intent, the handler returns without
            // replying to the page.
            if (mIntent != null) {
                activity.startActivity(mIntent);
                callbackHelper.sendResultViaPost(this.owner.buildDataResult(this.owner.buildKeyedJson("openapp", Boolean.valueOf(true), scheme), 1), true);
                return;
            }
            return;
        } else {
            result = this.owner.buildKeyedJson("openapp", 5, scheme);
        }
        callbackHelper.sendResultViaPost(this.owner.buildDataResult(result, 0), true);
    }
}
