/*
 * Applies the page's colour settings to the container's status bar and title bar. It only does so
 * when the request is present and the activity is a QYWebContainer. It sends no reply.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;

import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

class StatusBarColorHandler implements JsHandlerRegistry.JsHandler {
    final WebViewBridgeAgent owner;

    StatusBarColorHandler(WebViewBridgeAgent owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel webView, JSONObject json, JsResponder callbackHelper) {
        // Any other activity type ignores the request, because only QYWebContainer provides
        // setNavigationColors.
        if (json != null && (activity instanceof QYWebContainer)) {
            String backGroundLeft = json.optString("startColor", "");
            String backGroundRight = json.optString("endColor", "");
            // -1 marks that "statusbarFontBlack" is absent. Each colour string defaults to empty
            // when its field is missing.
            int fontColor = json.optInt("statusbarFontBlack", -1);
            String titleFontColor = json.optString("titleTextColor", "");
            String titleShareColor = json.optString("titleIconColor", "");
            ((QYWebContainer) activity).setNavigationColors(fontColor, backGroundLeft, backGroundRight, titleFontColor, titleShareColor);
        }
    }
}
