/*
 * Click handler for the fragment's timeout view. It posts FragmentTimeoutReloadRunnable to the web
 * view, which hides this view and reloads the page.
 */
package org.velreren.android.video.ui.account.sns;

import android.view.View;

class FragmentTimeoutClickListener implements View.OnClickListener {
    final BaiduSnsFragment fragment;
    final View errorView;

    FragmentTimeoutClickListener(BaiduSnsFragment fragment, View errorView) {
        this.fragment = fragment;
        this.errorView = errorView;
    }

    @Override
    public void onClick(View view) {
        this.fragment.webView.post(new FragmentTimeoutReloadRunnable(this));
    }
}
