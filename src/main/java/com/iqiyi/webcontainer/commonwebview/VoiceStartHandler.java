/*
 * Answers a JS voice-start call by calling start() on the module returned by
 * ModuleLocator.getSplashScreenModule(). The params, panel and responder are not read, so nothing
 * is posted back to the page.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;

import app.ads.ModuleLocator;
import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

class VoiceStartHandler implements JsHandlerRegistry.JsHandler {

    final WebViewBridgeAgent owner;

    VoiceStartHandler(WebViewBridgeAgent owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel webviewCorePanel, JSONObject params, JsResponder responder) {
        ModuleLocator.getSplashScreenModule().start();
    }
}
