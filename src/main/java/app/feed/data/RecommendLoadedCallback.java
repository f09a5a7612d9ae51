package app.feed.data;

class RecommendLoadedCallback implements FeedDataManager.ResultCallback {
    private final HomeFeedLoader owner;

    RecommendLoadedCallback(HomeFeedLoader owner) {
        this.owner = owner;
    }

    /**
     * Sets the feed flag only; the blogger flag is RecommendBloggerCallback's, so isAllFinished
     * waits for both answers.
     */
    @Override
    public void onResult(boolean result, Object data) {
        owner.isGetReommendFeedFinish = true;
        if (owner.callback != null) {
            owner.callback.run();
        } else {
            owner.needCallBack = true;
        }
    }
}
