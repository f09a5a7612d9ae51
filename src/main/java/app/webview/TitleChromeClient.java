/*
 * Chrome client that copies each page title the WebView reports into the fragment's title view,
 * logging it under the fragment's tag first.
 */
package app.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.iqiyi.snap.common.Logger;

class TitleChromeClient extends WebChromeClient {

    final WebViewFragment fragment;

    TitleChromeClient(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        Logger.logDebug(fragment.logTag, "onReceivedTitle " + title);
        fragment.titleView.setText(title);
    }
}
