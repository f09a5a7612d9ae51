/*
 * Handler for the positive button on AuthorizationCallback's error dialog. It only dismisses the
 * dialog, leaving the authorization screen open for another try.
 */
package org.velreren.android.video.ui.account.interflow;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final AuthorizationCallback callback;

    DismissDialogClickListener(AuthorizationCallback authorizationCallback) {
        this.callback = authorizationCallback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
