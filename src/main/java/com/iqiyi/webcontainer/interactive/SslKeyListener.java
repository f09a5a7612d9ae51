package com.iqiyi.webcontainer.interactive;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;

/** Back on the https error dialog cancels the load; the dialog then closes as usual. */
class SslKeyListener implements DialogInterface.OnKeyListener {
    final CustomWebViewClient client;
    final SslErrorHandler handler;

    SslKeyListener(CustomWebViewClient client, SslErrorHandler handler) {
        this.client = client;
        this.handler = handler;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            handler.cancel();
        }
        return false;
    }
}
