/*
 * Activity version of the no-network click handler. It posts ReloadRunnable to the
 * SapiBaseActivity web view, which hides the view and reloads.
 */
package org.velreren.android.video.ui.account.sns;

import android.view.View;

class NoNetworkClickListener implements View.OnClickListener {
    final SapiBaseActivity activity;
    final View errorView;

    NoNetworkClickListener(SapiBaseActivity activity, View errorView) {
        this.activity = activity;
        this.errorView = errorView;
    }

    @Override
    public void onClick(View view) {
        this.activity.webView.post(new ReloadRunnable(this));
    }
}
