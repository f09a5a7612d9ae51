/*
 * Handler for the other-login button. It leaves through finishInterflow, which may call
 * LiteLoginDelegate before finishing.
 */
package org.velreren.android.video.ui.account.interflow;

import android.view.View;

class OtherLoginClickListener implements View.OnClickListener {
    final InterflowActivity activity;

    OtherLoginClickListener(InterflowActivity interflowActivity) {
        this.activity = interflowActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finishInterflow();
    }
}
