/*
 * Downloads an APK for the page, keyed by the request's "scheme". It replies at once with status
 * code 0 when the request or the directory is unusable, and with code 2 when the file already
 * exists. Only a request that passes every check starts a download through the owner, which is
 * then given the responder. Every early reply uses outer status 0.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;
import android.text.TextUtils;

import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

class DownloadAppHandler implements JsHandlerRegistry.JsHandler {
    final WebViewBridgeAgent owner;

    DownloadAppHandler(WebViewBridgeAgent owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel webView, JSONObject json, JsResponder callbackHelper) {
        String url = json.optString("url");
        String scheme = json.optString("scheme");
        // A missing scheme is checked first, because the scheme is also used to build the APK file
        // path.
        if (TextUtils.isEmpty(scheme)) {
            callbackHelper.sendResultViaPost(this.owner.buildDataResult(this.owner.buildKeyedJson("downloadapp", 0, scheme), 0), true);
            return;
        }
        // The directory is prepared and then checked. If it still does not exist, the handler
        // replies with code 0 and does not try to download.
        this.owner.prepareWebAppDir(activity);
        if (!this.owner.getWebAppDir().exists()) {
            callbackHelper.sendResultViaPost(this.owner.buildDataResult(this.owner.buildKeyedJson("downloadapp", 0, scheme), 0), true);
            return;
        }
        // An APK file already present for this scheme gives code 2, and no new download starts.
        if (this.owner.fileExists(this.owner.buildApkPath(scheme))) {
            callbackHelper.sendResultViaPost(this.owner.buildDataResult(this.owner.buildKeyedJson("downloadapp", 2, scheme), 0), true);
        } else if (TextUtils.isEmpty(url)) {
            callbackHelper.sendResultViaPost(this.owner.buildDataResult(this.owner.buildKeyedJson("downloadapp", 0, scheme), 0), true);
        } else {
            // "autoinstall" defaults to true when absent. No reply is sent here; the download path
            // gets the responder and answers later.
            this.owner.startFileDownload(activity, this.owner.createDownloadTask(activity, url, scheme), scheme, null, json.optBoolean("autoinstall", true), callbackHelper);
        }
    }
}
