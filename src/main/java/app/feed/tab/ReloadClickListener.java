/*
 * Retry action for BloggerFragment's action dialog.
 */
package app.feed.tab;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final BloggerFragment fragment;

    ReloadClickListener(BloggerFragment bloggerFragment) {
        this.fragment = bloggerFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.dismissActionDialog();
        this.fragment.showLoadingDialog();
        // The pager restarts with the same bloggerType before loadContent() repeats the account
        // check and reattaches the readiness callback.
        this.fragment.presenter.load(this.fragment.bloggerType);
        this.fragment.loadContent();
    }
}
