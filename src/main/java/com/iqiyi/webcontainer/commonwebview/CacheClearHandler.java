/*
 * Cancels the search module obtained from the module locator. It ignores the request JSON and
 * sends no reply to the page.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;

import app.ads.ModuleLocator;

import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

class CacheClearHandler implements JsHandlerRegistry.JsHandler {
    final WebViewBridgeAgent owner;

    CacheClearHandler(WebViewBridgeAgent owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel webView, JSONObject json, JsResponder callbackHelper) {
        ModuleLocator.getSearchModule().cancel();
    }
}
