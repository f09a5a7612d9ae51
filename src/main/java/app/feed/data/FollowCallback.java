/*
 * Retrofit callback for setFollow's request about one uid. A transport failure, a non-200 status
 * or a null body reports false with null. Otherwise the body's Boolean data is passed on with
 * success true, and when that data is TRUE the matching recommended bloggers, recommended feeds
 * and bloggerList entries get the new followed flag; on an unfollow, that user's followed feeds
 * are removed.
 */
package app.feed.data;

import com.iqiyi.snap.service.data.bean.ResponseBean;
import com.iqiyi.snap.ui.home.bean.UiBloggerInfo;
import com.iqiyi.snap.ui.home.bean.UiFeedInfo;
import com.iqiyi.snap.utils.JsonUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class FollowCallback implements Callback<ResponseBean<Boolean>> {
    final /* synthetic */ FeedDataManager manager;
    final /* synthetic */ FeedDataManager.ResultCallback callback;
    final /* synthetic */ long uid;
    final /* synthetic */ boolean follow;

    FollowCallback(FeedDataManager feedDataManager, FeedDataManager.ResultCallback resultCallback, long uid, boolean follow) {
        this.manager = feedDataManager;
        this.callback = resultCallback;
        this.uid = uid;
        this.follow = follow;
    }

    @Override
    public void onFailure(Call<ResponseBean<Boolean>> call, Throwable th) {
        if (this.callback != null) {
            this.callback.onResult(false, null);
        }
    }

    @Override
    public void onResponse(Call<ResponseBean<Boolean>> call, Response<ResponseBean<Boolean>> response) {
        FeedDataManager.logDebug(this.manager, "setfollow onResponse:response.code()=" + response.code());
        FeedDataManager.logDebug(this.manager, "setfollow onResponse:" + JsonUtil.toJsonUnsupported(response.body()));
        Boolean result;
        // A 200 with a body counts as success even when data is false or null, so the caller must
        // check the Boolean itself.
        if (response.code() != 200 || response.body() == null) {
            if (this.callback != null) {
                this.callback.onResult(false, null);
            }
            return;
        }

        result = response.body().data;
        // Every list update sits inside this null check, so a request made without a callback
        // leaves the cached lists unchanged.
        if (this.callback != null) {
            // The caller is notified before the lists change, so code run from onResult still sees
            // the old flags.
            this.callback.onResult(true, result);

            if (Boolean.TRUE.equals(result)) {
                int i;
                // Unlike updateFollowState, these loops set flags only: fansCount stays as it is
                // and nothing is persisted.
                for (i = 0; i < this.manager.recommendBloggers.size(); i++) {
                    if (this.manager.recommendBloggers.get(i).uid == this.uid) {
                        this.manager.recommendBloggers.get(i).followed = this.follow;
                    }
                }
                for (i = 0; i < this.manager.recommendFeeds.size(); i++) {
                    if (this.manager.recommendFeeds.get(i).user.uid == this.uid) {
                        this.manager.recommendFeeds.get(i).followed = this.follow;
                    }
                }

                // after an unfollow the user's feeds leave the followed list
                if (!this.follow) {
                    // Walks backwards so remove(i) does not skip the element that shifts into i.
                    for (i = this.manager.followedFeeds.size() - 1; i >= 0; i--) {
                        if (this.manager.followedFeeds.get(i).user.uid == this.uid) {
                            this.manager.followedFeeds.remove(i);
                        }
                    }
                }

                for (i = 0; i < this.manager.bloggerList.size(); i++) {
                    if (this.manager.bloggerList.get(i).uid == this.uid) {
                        this.manager.bloggerList.get(i).followed = this.follow;
                    }
                }
            }
        }
    }
}
