/*
 * Drives EzWebView's progress bar from a page's load progress. At 100 the bar is hidden, and any
 * lower value shows it again and sets its level, so each new load brings the bar back.
 */
package com.iqiyi.passportsdk.thirdparty;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {

    final EzWebView outer;

    ProgressChromeClient(EzWebView ezWebView) {
        outer = ezWebView;
    }

    @Override
    public void onProgressChanged(final WebView view, int progress) {
        if (progress == 100) {
            outer.progressBar.setVisibility(View.GONE);
        } else {
            if (outer.progressBar.getVisibility() == View.GONE) {
                outer.progressBar.setVisibility(View.VISIBLE);
            }

            outer.progressBar.setProgress(progress);
        }

        super.onProgressChanged(view, progress);
    }
}
