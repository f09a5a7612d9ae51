/*
 * Forwards the result of a console script run in the WebView to the debug bridge as a "console"
 * message.
 */
package com.iqiyi.webcontainer.conf;

import android.webkit.ValueCallback;

class ConsoleLogCallback implements ValueCallback<String> {

    final EvaluateConsoleRunnable task;

    ConsoleLogCallback(EvaluateConsoleRunnable task) {
        this.task = task;
    }

    @Override
    public void onReceiveValue(String value) {
        BridgeRegistry.getInstance().sendMessage("console",value, 0);
    }
}
