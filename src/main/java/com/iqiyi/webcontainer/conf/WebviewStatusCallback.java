/*
 * Sends the page status array produced by WebviewStatusRunnable's script to the debug bridge as a
 * "webviewStatus" message.
 */
package com.iqiyi.webcontainer.conf;

import android.webkit.ValueCallback;

class WebviewStatusCallback implements ValueCallback<String> {

    final WebviewStatusRunnable task;

    WebviewStatusCallback(WebviewStatusRunnable task) {
        this.task = task;
    }

    @Override
    public void onReceiveValue(String value) {
        BridgeRegistry.getInstance().sendMessage("webviewStatus",value, 0);
    }
}
