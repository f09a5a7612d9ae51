/*
 * Receives feed-follow replies from SnapApi and pushes every response into FeedInfoManager's
 * requestSubject, where observeFeedFollow filters them.
 */
package com.iqiyi.snap.ui.usercenter.praised;

import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.ui.usercenter.bean.FeedFollowBean;
import com.iqiyi.snap.utils.JsonUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class FeedFollowCallback implements Callback<FeedFollowBean> {
    final FeedInfoManager owner;

    FeedFollowCallback(FeedInfoManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<FeedFollowBean> call, Response<FeedFollowBean> response) {
        Logger.logInfo(owner.tag, "getFeedFollow onResponse:response.code()=" + response.code());
        Logger.logInfo(owner.tag, "getFeedFollow onResponse:" + JsonUtil.toJsonUnsupported(response.body()));
        // Non-200 responses are emitted as well; only the filter in observeFeedFollow drops them.
        owner.requestSubject.onNext(response);
    }

    @Override
    public void onFailure(Call<FeedFollowBean> call, Throwable t) {
        // A network failure only prints the stack trace, so subscribers get no emission at all.
        t.printStackTrace();
    }
}
