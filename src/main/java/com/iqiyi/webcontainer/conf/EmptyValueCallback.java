/*
 * Discards the result of a script run by EvaluateScriptRunnable, because onReceiveValue does
 * nothing.
 */
package com.iqiyi.webcontainer.conf;

import android.webkit.ValueCallback;

class EmptyValueCallback implements ValueCallback<String> {

    final EvaluateScriptRunnable task;

    EmptyValueCallback(EvaluateScriptRunnable task) {
        this.task = task;
    }

    @Override
    public void onReceiveValue(String value) {

    }
}
