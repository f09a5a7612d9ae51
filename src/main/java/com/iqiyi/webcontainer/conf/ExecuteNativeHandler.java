/*
 * Bridge handler that posts a JSON request to EvaluateScriptRunnable on the main thread, so its
 * script runs with the result discarded.
 */
package com.iqiyi.webcontainer.conf;

import android.os.Handler;
import android.os.Looper;

import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.iqiyi.webcontainer.webview.QYWebviewCore;

final class ExecuteNativeHandler implements BridgeRegistry.BridgeHandler {

    @Override
    public String handle(String js) {
        QYWebContainer container = QYWebContainer.getCurrentInstance();
        // Returns without posting anything when no container is active. "js executed" only means
        // the script was queued.
        if (container == null) return "no container";
        final QYWebviewCore webView = container.getWebView();
        final Handler handler = new android.os.Handler(Looper.getMainLooper());
        handler.post(new EvaluateScriptRunnable(this, js, webView));
        return "js executed";
    }
}
