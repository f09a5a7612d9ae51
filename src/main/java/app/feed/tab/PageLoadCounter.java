/*
 * Counts finished loads on the owning fragment and, after the expected number, updates it and
 * re-enables pull-up.
 */
package app.feed.tab;

import app.feed.data.FeedDataManager;

class PageLoadCounter implements FeedDataManager.ResultCallback {
    final FeedListFragment owner;

    PageLoadCounter(FeedListFragment feedListFragment) {
        this.owner = feedListFragment;
    }

    @Override
    public void onResult(boolean success, Object result) {
        owner.loadStatus++;
        // Failures count too; with requestType 2, the second callback completes the load.
        if (owner.loadStatus == owner.requestType) {
            owner.update();
            owner.getRecyclerView().setCanPullUp(true);
        }
    }
}
