/*
 * Chooses between picking an image and capturing one with the camera, based on the request's
 * "mode". It first saves the activity and responder on the shared owner so the later result can be
 * sent back.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

class ModeSwitchHandler implements JsHandlerRegistry.JsHandler {
    final WebViewBridgeAgent owner;

    ModeSwitchHandler(WebViewBridgeAgent owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel webView, JSONObject json, JsResponder callbackHelper) {
        this.owner.activity = activity;
        this.owner.jsCallback = callbackHelper;
        // optInt returns 0 when "mode" is missing, so a missing mode picks an image. Any non-zero
        // value goes to the camera path.
        if (json.optInt("mode") == 0) {
            this.owner.requestImagePick(activity, callbackHelper);
        } else {
            this.owner.requestCameraAndCapture(activity);
        }
    }
}
