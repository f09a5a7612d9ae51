/*
 * Continues the home load once the followed feed list answers. With a non-empty list, it notifies
 * the loader's callback (or records that a notice is owed) and then fetches blogger headers. On
 * failure or an empty list, it falls back to loading recommendations.
 */
package app.feed.data;

import com.iqiyi.snap.ui.home.bean.UiFeedInfo;

import java.util.ArrayList;

class FollowedFeedListLoadCallback implements FeedDataManager.ResultCallback {
    /**
     * Read by RecommendBloggerHeaderCallback to reach the loader.
     */
    final HomeFeedLoader owner;

    FollowedFeedListLoadCallback(HomeFeedLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean result, Object data) {
        owner.isGetFollowedFeedListFinish = true;

        if (result) {
            ArrayList<UiFeedInfo> list = FeedDataManager.getInstance().getFollowedFeedsCopy();
            if (list != null && list.size() > 0) {
                if (owner.callback != null) {
                    owner.callback.run();
                } else {
                    owner.needCallBack = true;
                }
                FeedDataManager.getInstance().loadBloggerHeaders(new RecommendBloggerHeaderCallback(this));
                return;
            }
        }

        owner.loadRecommendFeeds();
    }
}
