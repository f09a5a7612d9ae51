package com.iqiyi.webcontainer.commonwebview;

class ReloadRunnable implements Runnable {
    final WebViewBridgeAgent owner;

    ReloadRunnable(WebViewBridgeAgent bridge2) {
        this.owner = bridge2;
    }

    @Override
    public void run() {
        this.owner.registerJsBridgeHandlers();
    }
}
