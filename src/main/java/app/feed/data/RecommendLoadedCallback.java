package app.feed.data;

class RecommendLoadedCallback implements FeedDataManager.ResultCallback {
    private final HomeFeedLoader owner;

    RecommendLoadedCallback(HomeFeedLoader owner) {
        this.owner = owner;
    }

    /**
     * Also sets the blogger flag, so isAllFinished can turn true before RecommendBloggerCallback
     * answers.
     */
    @Override
    public void onResult(boolean result, Object data) {
        owner.isGetReommendBloggerFinish = true;
        owner.isGetReommendFeedFinish = true;
        if (owner.callback != null) {
            owner.callback.run();
        } else {
            owner.needCallBack = true;
        }
    }
}
