/*
 * Runnable that triggers the owning fragment's visible-area refresh when run.
 */
package app.feed.tab;

class FeedLoadTask implements Runnable {
    final FeedListFragment owner;

    FeedLoadTask(FeedListFragment feedListFragment) {
        this.owner = feedListFragment;
    }

    @Override
    public void run() {
        owner.onVisibleRefresh();
    }
}
