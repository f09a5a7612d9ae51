/*
 * Keeps links that a page follows inside the same WebView.
 */
package app.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class UrlLoadClient extends WebViewClient {

    final WebViewFragment fragment;

    UrlLoadClient(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView the link was handled here, after this view loads it.
        view.loadUrl(url);
        return true;
    }
}
