/*
 * Gives the web panel callback methods empty bodies: shouldOverrideUrlLoading returns false and
 * shouldInterceptRequest returns null, so CustomWebViewClient keeps its own handling unless a
 * subclass overrides them. onResourceLoad and onErrorReceived are extra hooks outside the
 * interface; CustomWebViewClient calls them for each loaded resource and for each error reported
 * to its error handler.
 */
package com.iqiyi.webcontainer.interactive;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

public class DefaultWebListener implements QYWebviewCorePanel.WebPanelCallback {
    public void onResourceLoad(WebView view, String url) {
    }

    @Override
    public void onProgressChanged(QYWebviewCorePanel container, int newProgress) {
    }

    @Override
    public void onPageStarted(QYWebviewCorePanel container, WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(QYWebviewCorePanel container, WebView view, String url) {
    }

    @Override
    public void onTitleChanged(QYWebviewCorePanel container, String title) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(QYWebviewCorePanel container, WebView view, String url) {
        // Returning false lets handleSchemeUrl go on to its intent and IP checks.
        return false;
    }

    public void onErrorReceived(WebView view, int errorCode, String description, String failingUrl) {
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request){
        return null;
    }

}
