/*
 * Makes the timeout view INVISIBLE, so it keeps its layout space, and reloads the fragment's web
 * view.
 */
package org.velreren.android.video.ui.account.sns;

import android.view.View;

class FragmentTimeoutReloadRunnable implements Runnable {
    final FragmentTimeoutClickListener holder;

    FragmentTimeoutReloadRunnable(FragmentTimeoutClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        this.holder.errorView.setVisibility(View.INVISIBLE);
        this.holder.fragment.webView.reload();
    }
}
