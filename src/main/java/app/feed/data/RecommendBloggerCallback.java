/*
 * Marks the recommended-blogger load as finished and runs the loader's callback, or sets
 * needCallBack so setCallback runs it later; result and data are ignored.
 */
package app.feed.data;

class RecommendBloggerCallback implements FeedDataManager.ResultCallback {
    private final HomeFeedLoader owner;

    RecommendBloggerCallback(HomeFeedLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean result, Object data) {
        owner.isGetReommendBloggerFinish = true;
        if (owner.callback != null) {
            owner.callback.run();
        } else {
            owner.needCallBack = true;
        }
    }
}
