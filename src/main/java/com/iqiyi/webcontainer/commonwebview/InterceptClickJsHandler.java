/*
 * Saves the responder from a page's click request on the shared plugin, so the text button's click
 * listener can answer through it later.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

/** JSBRIDGE_INTERCEPTE_CLICK: the page asks to hear of taps on the bar's text button. */
class InterceptClickJsHandler implements JsHandlerRegistry.JsHandler {
    final ButtonBarPlugin plugin;

    InterceptClickJsHandler(ButtonBarPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel base, JSONObject jsonObject, JsResponder callback) {
        // Each request overwrites the stored responder, so only the page that asked most recently
        // hears the taps.
        plugin.responseCallback = callback;
    }
}
