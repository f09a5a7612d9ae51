/*
 * Pull-to-refresh listener: pulling the header reloads the fragment's data, and pulling the footer
 * loads more feeds.
 */
package app.feed.tab;

import com.iqiyi.snap.common.widget.recyclerview.PullBaseView;

class PullStateListener implements PullBaseView.RefreshListener {
    final FeedListFragment owner;

    PullStateListener(FeedListFragment feedListFragment) {
        this.owner = feedListFragment;
    }

    @Override
    public void onHeaderRefresh(PullBaseView pullBaseView) {
        // Header pulls are ignored while suggestions are loading; footer loads have no such check.
        if (!owner.suggestionLoading) {
            owner.refreshData();
        }
    }

    @Override
    public void onFooterLoad(PullBaseView pullBaseView) {
        owner.refreshFeeds();
    }
}
