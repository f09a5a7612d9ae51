/*
 * When run, fills report parameters on a router intent: the web view's current URL as rpage, an
 * empty block, and a fixed rseat.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.webkit.WebView;

import org.velreren.video.router.intent.QYIntent;

class WebViewReportRunnable implements Runnable {
    final WebViewBridgeAgent agent;
    final WebView webView;
    final QYIntent intent;

    WebViewReportRunnable(WebViewBridgeAgent agent, WebView webView, QYIntent intent) {
        this.agent = agent;
        this.webView = webView;
        this.intent = intent;
    }

    @Override
    public void run() {
        // Without a web view nothing is set and the intent stays as it was.
        if (this.webView != null) {
            this.intent.withParams("rpage", this.webView.getUrl());
            this.intent.withParams("block", "");
            this.intent.withParams("rseat", "wbv_dl");
        }
    }
}
