package com.iqiyi.webcontainer.conf;

/**
 * Turns on Chrome remote debugging of WebViews; it must run on the main thread.
 */
class EnableChromeDebugRunnable implements Runnable {

    final EnableChromeDebugHandler handler;

    EnableChromeDebugRunnable(EnableChromeDebugHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        WebDebugSettings.setChromeDebugEnabled(true);
    }
}
