/*
 * Runnable that loads one URL into a QYWebviewCore when executed, logging and reporting any
 * exception instead of letting it propagate to the thread that runs the task.
 */
package com.iqiyi.webcontainer.webview;

import org.velreren.basecore.sharedpref.ExceptionUtils;

class LoadUrlTask implements Runnable {

    final JsResponder     resultSender;
    final QYWebviewCore  webviewCore;
    final String         url;

    LoadUrlTask(final JsResponder resultSender, final QYWebviewCore webviewCore, final String url) {
        this.resultSender = resultSender;
        this.webviewCore = webviewCore;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            webviewCore.loadUrl(url);
        } catch (Exception ex) {
            ExceptionUtils.logAndReport(ex);
        }
    }
}
