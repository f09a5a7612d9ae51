/*
 * Click handler for the debug trigger: closes the dialog it was given, then opens ChainDebugger's
 * tuning dialog on the same activity.
 */
package com.velreren.share.core.anim;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ChainDebugger owner;
    final Dialog dialog;
    final Activity activity;

    DismissClickListener(ChainDebugger chainDebugger, Dialog dialog, Activity activity) {
        owner = chainDebugger;
        this.dialog = dialog;
        this.activity = activity;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
        ChainDebugger.showDebugDialog(this.activity);
    }
}
