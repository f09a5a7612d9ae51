/*
 * Key handler for the share dialog that calls the presenter's preview when the back key is
 * released.
 */
package com.velreren.share.popup;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {

    final SharePopWindow owner;

    BackKeyListener(SharePopWindow owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only key-up triggers preview, so it runs once per press; returning false leaves the key
        // unconsumed, so the dialog's default back handling still runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            owner.sharePresenter.preview(owner.context, owner.shareParams);
        }
        return false;
    }
}
