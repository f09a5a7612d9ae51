/*
 * Routes a click on the title bar's back image to AuthorizationActivity.handleBack, which reports
 * the cancel and finishes.
 */
package org.velreren.android.video.ui.account.interflow;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final AuthorizationActivity activity;

    BackClickListener(AuthorizationActivity authorizationActivity) {
        this.activity = authorizationActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.handleBack();
    }
}
