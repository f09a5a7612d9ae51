/*
 * Sends each link a page follows to EzWebView.handleInnerUrl and returns true, so the WebView
 * never loads the link itself.
 */
package com.iqiyi.passportsdk.thirdparty;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class InnerUrlWebViewClient extends WebViewClient {

    final EzWebView outer;

    InnerUrlWebViewClient(EzWebView ezWebView) {
        outer = ezWebView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        outer.handleInnerUrl(view, url);
        return true;
    }
}
