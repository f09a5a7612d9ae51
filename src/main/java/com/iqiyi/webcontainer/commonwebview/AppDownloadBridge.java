/*
 * Forwards an app-download request from the page to the shared AppDownloadManager singleton. It
 * reads the app's URL, tunnel data, name, icon, package and a status code from the request JSON.
 * It then configures the manager, registers its callback and dispatches the action for that
 * status. For every status except 100, it also tells the manager's listener, if one is set, that
 * something changed.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;

import app.ads.AppDownloadManager;

import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

class AppDownloadBridge implements JsHandlerRegistry.JsHandler {
    final WebViewBridgeAgent owner;

    AppDownloadBridge(WebViewBridgeAgent owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel webView, JSONObject json, JsResponder callbackHelper) {
        // Every field defaults to an empty string, and the status defaults to 0, so a null request
        // still reaches the manager with blank values.
        String appDownloadUrl = "";
        String tunnelData = "";
        String appName = "";
        String appImageUrl = "";
        String packageName = "";
        int currentStatus = 0;
        if (json != null) {
            appDownloadUrl = json.optString("appDownloadUrl", "");
            tunnelData = json.optString("tunnelData", "");
            appName = json.optString("appName", "");
            appImageUrl = json.optString("appImageUrl", "");
            packageName = json.optString("appPackageName", "");
            currentStatus = json.optInt("currentStatus", 0);
        }
        // The calls run in a set order on one shared instance: init stores this request's data and
        // responder, then the callback is registered, then the status is acted on. Later calls
        // therefore work on the data passed here.
        AppDownloadManager.getInstance().init(activity, "", appDownloadUrl, tunnelData, appImageUrl, appName, packageName, callbackHelper);
        AppDownloadManager.getInstance().registerCallback();
        AppDownloadManager.getInstance().handleAction(currentStatus);
        // Status 100 needs no listener refresh
        if (currentStatus == 100) {
            return;
        }
        // The listener is optional on the manager, so it is checked before onChanged is called.
        if (AppDownloadManager.getInstance().getListener() != null) {
            AppDownloadManager.getInstance().getListener().onChanged();
        }
    }
}
