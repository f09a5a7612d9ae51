/*
 * Single-instance coordinator for the home feed's first load. Logged-in users get their followed
 * feeds first, then blogger headers, with a fallback to recommendations. Logged-out users get
 * recommended feeds and bloggers at once. Each result callback sets its finish flag and runs the
 * registered Runnable, or sets needCallBack so that setCallback runs it on registration;
 * isAllFinished picks which flags matter.
 */
package app.feed.data;

import app.home.account.AccountGuard;
import app.passport.PassportService;

public enum HomeFeedLoader {
    INSTANCE;

    public static HomeFeedLoader getInstance() {
        return INSTANCE;
    }

    public boolean isGetFollowedFeedListFinish = false;//获取关注列表完成
    public boolean isGetReommendFeedFinish = false;
    public boolean isGetReommendBloggerFinish = false;
    public boolean isGetReommendBloggerHeaderFinish = false;
    public boolean needCallBack;
    Runnable callback;

    final void loadRecommendFeeds() {
        loadRecommendBloggers();
        FeedDataManager.getInstance().refreshRecommendFeeds(new RecommendLoadedCallback(this));
    }
    /**
     * If a result arrived before any callback was registered, the Runnable runs immediately.
     * needCallBack is not reset here, so each later setCallback with a non-null Runnable runs it
     * again.
     */
    public void setCallback(Runnable callback) {
        this.callback = callback;
        if (needCallBack && this.callback != null) {
            this.callback.run();
        }
    }

    public void loadData()
    {
        // Returns without loading and without setting any finish flag when AccountGuard reports no
        // support.
        if(!AccountGuard.isSupported())
            return;

        if (PassportService.getInstance().isLoggedIn()) {
            FeedDataManager.getInstance().loadFollowedFeeds(new FollowedFeedListLoadCallback(this));
        } else {
            loadRecommendFeeds();
        }
    }

    public void loadRecommendBloggers() {
        FeedDataManager.getInstance().loadRecommendBloggers(10,new RecommendBloggerCallback(this));
    }

    public boolean isAllFinished() {
        // With followed feeds present, only the header flag matters; otherwise both recommendation
        // flags must be set.
        if (PassportService.getInstance().isLoggedIn() && isGetFollowedFeedListFinish && FeedDataManager.getInstance().getFollowedFeedsCopy().size() > 0)
            return isGetReommendBloggerHeaderFinish;
        else
            return isGetReommendFeedFinish && isGetReommendBloggerFinish;
    }
}
