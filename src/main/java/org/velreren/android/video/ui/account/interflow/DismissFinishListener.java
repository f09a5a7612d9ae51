/*
 * Finishes AuthorizationActivity whenever the tips dialog shown in onCreate is dismissed, whether
 * by its button or any other means.
 */
package org.velreren.android.video.ui.account.interflow;

import android.content.DialogInterface;

class DismissFinishListener implements DialogInterface.OnDismissListener {
    final AuthorizationActivity activity;

    DismissFinishListener(AuthorizationActivity authorizationActivity) {
        this.activity = authorizationActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.activity.finish();
    }
}
