/*
 * Dismiss handler for the debug error dialog that re-initialises the share presenter with the
 * activity that dialog was shown for.
 */
package com.velreren.share.popup;

import android.app.Activity;
import android.content.DialogInterface;

class ShareDismissListener implements DialogInterface.OnDismissListener {

    final Activity owner;
    final SharePopWindow owner2;

    ShareDismissListener(SharePopWindow owner2, Activity owner) {
        this.owner2 = owner2;
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner2.sharePresenter.init(owner);
    }
}
