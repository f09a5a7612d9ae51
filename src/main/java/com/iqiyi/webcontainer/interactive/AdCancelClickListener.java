package com.iqiyi.webcontainer.interactive;

import android.content.DialogInterface;

/** The cancel button of the third-party app dialog: the app is not opened. */
class AdCancelClickListener implements DialogInterface.OnClickListener {
    final CustomWebViewClient client;

    AdCancelClickListener(CustomWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
