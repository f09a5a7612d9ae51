/*
 * Runnable that stores a responder as the ButtonBarPlugin's responseCallback, reaching the plugin
 * through the UiThreadHandler that queues it.
 */
package com.iqiyi.webcontainer.commonwebview;

import com.iqiyi.webcontainer.webview.JsResponder;

final class SetCallbackTask implements Runnable {
    private final UiThreadHandler owner;
    private final JsResponder callback;

    SetCallbackTask(UiThreadHandler owner, JsResponder callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Once this runs, ClickHandler posts to this responder on each click.
        owner.owner.responseCallback = callback;
    }
}
