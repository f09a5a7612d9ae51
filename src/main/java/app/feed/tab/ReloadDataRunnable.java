/*
 * Runnable that asks its FeedListFragment for onVisibleRefresh() each time it runs.
 */
package app.feed.tab;

class ReloadDataRunnable implements Runnable {
    final FeedListFragment fragment;

    ReloadDataRunnable(FeedListFragment feedListFragment) {
        this.fragment = feedListFragment;
    }

    @Override
    public void run() {
        this.fragment.onVisibleRefresh();
    }
}
