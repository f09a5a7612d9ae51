/*
 * Pull listener for BloggerFragment. A pull-down calls refreshList(), which only ends the header
 * animation.
 */
package app.feed.tab;

import com.iqiyi.snap.common.widget.recyclerview.PullBaseView;

class RefreshListener implements PullBaseView.RefreshListener {
    final BloggerFragment fragment;

    RefreshListener(BloggerFragment bloggerFragment) {
        this.fragment = bloggerFragment;
    }

    @Override
    public void onHeaderRefresh(PullBaseView pullBaseView) {
        this.fragment.refreshList();
    }

    /**
     * Footer loads do nothing here.
     */
    @Override
    public void onFooterLoad(PullBaseView pullBaseView) {
    }
}
