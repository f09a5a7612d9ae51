/*
 * Result callback that ignores both the outcome and the data: it scrolls FeedListFragment's list
 * back to the top and then updates it.
 */
package app.feed.tab;

import app.feed.data.FeedDataManager;

class ResetFeedCallback implements FeedDataManager.ResultCallback {
    final FeedListFragment fragment;

    ResetFeedCallback(FeedListFragment feedListFragment) {
        this.fragment = feedListFragment;
    }

    @Override
    public void onResult(boolean success, Object data) {
        this.fragment.recyclerView.scrollToPosition(0);
        this.fragment.update();
    }
}
