package org.velreren.basecore.widget;

import android.view.View;

/**
 * The retry button of the network error page: it clicks the empty view itself, whose own click
 * listener (set by the page) does the reload. The page is made non-clickable meanwhile, so only
 * the button gets there.
 */
class RetryClickListener implements View.OnClickListener {
    final EmptyView emptyView;

    RetryClickListener(EmptyView emptyView) {
        this.emptyView = emptyView;
    }

    @Override
    public void onClick(View v) {
        emptyView.performClick();
    }
}
