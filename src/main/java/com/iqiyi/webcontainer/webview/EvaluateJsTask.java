/*
 * Runnable that runs one script in a QYWebviewCore when executed. Any exception is logged and
 * reported instead of reaching the thread that runs the task.
 */
package com.iqiyi.webcontainer.webview;

import android.os.Build;

import org.velreren.basecore.sharedpref.ExceptionUtils;

class EvaluateJsTask implements Runnable {

    final JsResponder     resultSender;
    final QYWebviewCore  webviewCore;
    final String         script;

    EvaluateJsTask(final JsResponder resultSender, final QYWebviewCore webviewCore, final String script) {
        this.resultSender = resultSender;
        this.webviewCore = webviewCore;
        this.script = script;
    }

    @Override
    public void run() {
        try {
            // evaluateJavascript exists only from API 19, so older devices hand the same string to
            // loadUrl, which treats it as a URL to load.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webviewCore.evaluateJavascript(script, null);
            } else {
                webviewCore.loadUrl(script);
            }
        } catch (Exception ex) {
            ExceptionUtils.logAndReport(ex);
        }
    }
}
