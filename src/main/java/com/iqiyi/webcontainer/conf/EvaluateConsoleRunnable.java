/*
 * Runs the "message" field of a JSON request as script in the WebView on the main thread. The
 * result goes to ConsoleLogCallback, which sends it to the debug bridge.
 */
package com.iqiyi.webcontainer.conf;

import android.util.Log;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

class EvaluateConsoleRunnable implements Runnable {

    final ExecuteJsHandler handler;

    final String script;
    final WebView webView;
        EvaluateConsoleRunnable(ExecuteJsHandler handler,String script, WebView webView) {
          this.handler = handler;
          this.script=script;
          this.webView=webView;
    }

    @Override
    public void run() {
        try {
            JSONObject json = new JSONObject(script);
            // optString gives a default for a missing message instead of throwing. Malformed JSON
            // is only logged, and no script runs.
            webView.evaluateJavascript(json.optString("message"), new ConsoleLogCallback(this));
        } catch (JSONException e) {
            Log.e("Debug", "json error", e);
        }
    }
}
