package com.iqiyi.webcontainer.interactive;

import android.app.Dialog;
import android.view.View;
import android.webkit.SslErrorHandler;

/** The confirm button of the https error dialog: the user goes on loading the page. */
class SslConfirmClickListener implements View.OnClickListener {
    final CustomWebViewClient client;
    final SslErrorHandler handler;
    final Dialog dialog;

    SslConfirmClickListener(CustomWebViewClient client, SslErrorHandler handler, Dialog dialog) {
        this.client = client;
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        handler.proceed();
        dialog.dismiss();
    }
}
