/*
 * Runs the "message" field of a JSON request as script in the WebView on the main thread. The
 * result is dropped by EmptyValueCallback, so the caller never sees it.
 */
package com.iqiyi.webcontainer.conf;

import android.util.Log;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

class EvaluateScriptRunnable implements Runnable {

    final ExecuteNativeHandler handler;
    final String script;
    final WebView webView;

    EvaluateScriptRunnable(ExecuteNativeHandler handler, String script, WebView webView) {
        this.handler = handler;
        this.script = script;
        this.webView = webView;
    }

    @Override
    public void run() {
        try {
            JSONObject json = new JSONObject(script);
            // optString gives a default for a missing message instead of throwing. Malformed JSON
            // is only logged, and no script runs.
            webView.evaluateJavascript(json.optString("message"), new EmptyValueCallback(this));
        } catch (JSONException e) {
            Log.e("Debug", "json error", e);
        }
    }
}
