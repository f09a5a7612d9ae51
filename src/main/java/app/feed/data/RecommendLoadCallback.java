/*
 * Receives each blogger-list page for a RecommendBloggerPager and decides whether another page is
 * needed.
 */
package app.feed.data;

import android.util.Pair;

class RecommendLoadCallback implements FeedDataManager.ResultCallback {
    final /* synthetic */ RecommendBloggerPager pager;

    RecommendLoadCallback(RecommendBloggerPager recommendBloggerPager) {
        this.pager = recommendBloggerPager;
    }

    @Override
    public void onResult(boolean success, Object data) {
        if (success) {
            Pair pair;
            if (data != null) {
                if (this.pager.page == 0) {
                    this.pager.loading = true;
                }
                // getBloggersWithFeeds reads the manager's accumulated bloggerList, so bloggers
                // covers every page so far, filtered to bloggers with feeds.
                this.pager.bloggers = FeedDataManager.getInstance().getBloggersWithFeeds();
                pair = (Pair) data;
                this.pager.page = ((Integer) pair.first).intValue();
                this.pager.hasMore = ((Boolean) pair.second).booleanValue();
                // keep paging until 30 bloggers with feeds are collected
                if (!this.pager.hasMore || this.pager.bloggers.size() >= 30) {
                    // Example: a page giving 12 qualifying bloggers with hasMore true requests
                    // page pair.first; once the total reaches 30 or more, the loop stops even if
                    // the server has more.
                    this.pager.hasMore = false;
                    this.pager.finished = true;
                } else {
                    this.pager.requestPage();
                }
                if (this.pager.onDataReady != null) {
                    this.pager.onDataReady.run();
                    return;
                }
                return;
            }
        }
        // Failure or null data finishes the pager without changing page or bloggers and still
        // notifies onDataReady.
        this.pager.loading = true;
        this.pager.finished = true;
        if (this.pager.onDataReady != null) {
            this.pager.onDataReady.run();
        }
    }
}
