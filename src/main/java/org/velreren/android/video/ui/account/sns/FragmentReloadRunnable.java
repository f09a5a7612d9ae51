/*
 * Hides the error view held by its listener and reloads the fragment's web view. INVISIBLE keeps
 * the view's layout space.
 */
package org.velreren.android.video.ui.account.sns;

import android.view.View;

class FragmentReloadRunnable implements Runnable {
    final FragmentNoNetworkClickListener holder;

    FragmentReloadRunnable(FragmentNoNetworkClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        this.holder.errorView.setVisibility(View.INVISIBLE);
        this.holder.fragment.webView.reload();
    }
}
