/*
 * Re-registers the owner's JS bridge handlers when run.
 */
package com.iqiyi.webcontainer.commonwebview;

class ReloadRunnable implements Runnable {
    final WebViewBridgeAgent owner;

    ReloadRunnable(WebViewBridgeAgent owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.registerJsBridgeHandlers();
    }
}
