/*
 * Discards the value returned by the invoke call that NativeCallRunnable evaluates.
 */
package com.iqiyi.webcontainer.conf;

import android.webkit.ValueCallback;

class NativeCallCallback implements ValueCallback<String> {

    final NativeCallRunnable task;

    NativeCallCallback(NativeCallRunnable task) {
        this.task = task;
    }

    @Override
    public void onReceiveValue(String value) {

    }
}
