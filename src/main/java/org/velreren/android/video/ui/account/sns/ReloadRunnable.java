/*
 * Makes the no-network view invisible and reloads the web view of the activity held by the
 * listener.
 */
package org.velreren.android.video.ui.account.sns;

import android.view.View;

class ReloadRunnable implements Runnable {
    final NoNetworkClickListener holder;

    ReloadRunnable(NoNetworkClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        this.holder.errorView.setVisibility(View.INVISIBLE);
        this.holder.activity.webView.reload();
    }
}
