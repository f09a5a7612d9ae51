package com.iqiyi.webcontainer.interactive;

import android.app.Dialog;
import android.view.View;
import android.webkit.SslErrorHandler;

/** The cancel button of the https error dialog: the page with the bad certificate is not loaded. */
class SslCancelClickListener implements View.OnClickListener {
    final CustomWebViewClient client;
    final SslErrorHandler handler;
    final Dialog dialog;

    SslCancelClickListener(CustomWebViewClient client, SslErrorHandler handler, Dialog dialog) {
        this.client = client;
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        handler.cancel();
        dialog.dismiss();
    }
}
