/*
 * Turns a request with name and value fields into a call to the page's
 * window.__$$$_native_call_.invoke. That call is evaluated in the WebView on the main thread and
 * its result is discarded.
 */
package com.iqiyi.webcontainer.conf;

import android.util.Log;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

class NativeCallRunnable implements Runnable {

    final EditJsSdkSwitchHandler handler;
    final String script;
    final WebView webView;

    NativeCallRunnable(EditJsSdkSwitchHandler handler, String script, WebView webView) {
        this.handler = handler;
        this.script = script;
        this.webView = webView;
    }

    @Override
    public void run() {
        try {
            JSONObject json = new JSONObject(script);
            // The wrapped object is serialized and then quoted, so invoke receives a JSON string
            // literal such as "{\"func\":...}" and not an object. This local shadows the script
            // field.
            String script = String.format("window.__$$$_native_call_.invoke(%s);", JSONObject.quote(DebugBridgeHelper.wrapNativeCall(json).toString()));
            webView.evaluateJavascript(script, new NativeCallCallback(this));
        } catch (JSONException e) {
            Log.e("Debug", "json error", e);
        }
    }
}
