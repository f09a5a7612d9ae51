/*
 * Makes the timeout view invisible and reloads the web view of the activity held by its listener.
 */
package org.velreren.android.video.ui.account.sns;

import android.view.View;

class TimeoutReloadRunnable implements Runnable {
    final TimeoutClickListener holder;

    TimeoutReloadRunnable(TimeoutClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        this.holder.errorView.setVisibility(View.INVISIBLE);
        this.holder.activity.webView.reload();
    }
}
