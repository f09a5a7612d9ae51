/*
 * Handler for InterflowActivity's cancel button. It finishes directly, skipping the
 * LiteLoginDelegate handling in finishInterflow.
 */
package org.velreren.android.video.ui.account.interflow;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final InterflowActivity activity;

    FinishClickListener(InterflowActivity interflowActivity) {
        this.activity = interflowActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
