/*
 * Runs on the UI thread to open the share window with the host's current share item and the page
 * URL held by the FaviconCallback.
 */
package com.iqiyi.webcontainer.webview;

class SharePopRunnable implements Runnable {
    final FaviconCallback callback;
    SharePopRunnable(FaviconCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.host.getSharePopWindow().onShare(callback.host.getWebViewShareItem(), callback.pageUrl);
    }
}
