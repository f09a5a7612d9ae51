/*
 * Pages through FeedDataManager's blogger list to collect recommended bloggers that have feeds.
 * load seeds the uid list from the top or header bloggers and requests page 0.
 * RecommendLoadCallback then updates bloggers, page, hasMore and finished, requests further pages
 * while needed, and runs onDataReady after each result.
 */
package app.feed.data;

import app.home.account.AccountGuard;

import com.iqiyi.snap.ui.home.bean.UiBloggerInfo;

import java.util.ArrayList;

public class RecommendBloggerPager {
    ArrayList<UiBloggerInfo> bloggers;
    int page;
    Runnable onDataReady;
    /**
     * load sets this to false; RecommendLoadCallback sets it true after a successful first page or
     * any failed request.
     */
    boolean loading;
    boolean hasMore;
    boolean finished;
    private long[] uids;

    public RecommendBloggerPager() {
        this.loading = false;
        this.hasMore = true;
    }

    final void requestPage() {
        // only the first page is requested with the known blogger ids
        if (this.page > 0) {
            this.uids = null;
        }
        // Each request asks for 10 bloggers with extraFlag 0; a null uids becomes an empty array
        // inside loadBloggerList.
        FeedDataManager.getInstance().loadBloggerList(this.uids, this.page, 10, 0, new RecommendLoadCallback(this));
    }

    /**
     * page, finished and uids keep their values.
     */
    public void reset() {
        if (this.bloggers != null) {
            this.bloggers.clear();
        }
        this.onDataReady = null;
        this.loading = false;
        this.hasMore = true;
    }

    public void load(int bloggerListMode) {
        this.loading = false;
        if (AccountGuard.isSupported()) {
            if (bloggerListMode == 0) {
                this.bloggers = FeedDataManager.getInstance().getTopBloggers();
            } else {
                this.bloggers = FeedDataManager.getInstance().getHeaderBloggersCopy();
            }
            this.uids = new long[this.bloggers.size()];
            for (int i = 0; i < this.bloggers.size(); i++) {
                this.uids[i] = this.bloggers.get(i).uid;
            }
            requestPage();
        }
    }

    public void setOnDataReady(Runnable onDataReady) {
        this.onDataReady = onDataReady;
    }

    public boolean hasMoreData() {
        return this.hasMore;
    }

    public boolean isLoading() {
        return this.loading;
    }
}
