/*
 * Click handler for the fragment's no-network view. It posts a FragmentReloadRunnable to the web
 * view, so hiding the view and reloading run from the web view's message queue.
 */
package org.velreren.android.video.ui.account.sns;

import android.view.View;

class FragmentNoNetworkClickListener implements View.OnClickListener {
    final BaiduSnsFragment fragment;
    final View errorView;

    FragmentNoNetworkClickListener(BaiduSnsFragment fragment, View errorView) {
        this.fragment = fragment;
        this.errorView = errorView;
    }

    @Override
    public void onClick(View view) {
        this.fragment.webView.post(new FragmentReloadRunnable(this));
    }
}
