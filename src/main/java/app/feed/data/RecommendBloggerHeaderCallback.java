/*
 * Ends the logged-in path of the home load. When blogger headers answer, whether or not they
 * succeed, it sets the header finish flag on the loader (reached through the followed-list
 * callback) and runs or defers the loader's callback.
 */
package app.feed.data;

class RecommendBloggerHeaderCallback implements FeedDataManager.ResultCallback {
    private final FollowedFeedListLoadCallback _this;

    RecommendBloggerHeaderCallback(FollowedFeedListLoadCallback followedFeedListLoadCallback) {
        _this = followedFeedListLoadCallback;
    }

    @Override
    public void onResult(boolean result, Object data) {
        _this.owner.isGetReommendBloggerHeaderFinish = true;
        if (_this.owner.callback != null) {
            _this.owner.callback.run();
        } else {
            _this.owner.needCallBack = true;
        }
    }
}
