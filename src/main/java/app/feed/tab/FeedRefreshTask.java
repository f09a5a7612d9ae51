/*
 * Runnable that asks the given FeedListFragment to refresh its feeds.
 */
package app.feed.tab;

class FeedRefreshTask implements Runnable {
    final FeedListFragment fragment;

    FeedRefreshTask(FeedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshFeeds();
    }
}
