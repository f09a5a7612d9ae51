/*
 * Retrofit callback for the praised-feed list. It treats a 200 reply as having data and anything
 * else, including a network failure, as an error. Its outcome goes to the owning fragment only
 * while that fragment's activity is still alive.
 */
package com.iqiyi.snap.ui.usercenter.praised;

import com.iqiyi.snap.ui.usercenter.bean.PraisedFeedInfoBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PraisedFeedCallback implements Callback<PraisedFeedInfoBean> {
    final PraisedFeedFragment owner;

    PraisedFeedCallback(PraisedFeedFragment praisedFragment) {
        this.owner = praisedFragment;
    }

    private void handleResult(boolean hasData, PraisedFeedInfoBean feedInfoBean) {
        // If the activity is gone, nothing is called, not even finishRefresh.
        if (owner.isActivityAlive()) {
            // The error state is shown both for a missing reply and for a body the fragment's
            // isResponseInvalid rejects. finishRefresh runs after either branch.
            if (!hasData || owner.isResponseInvalid(feedInfoBean)) {
                owner.showErrorState();
            } else {
                owner.handleFeedData(feedInfoBean);
            }
            owner.finishRefresh();
        }
    }

    @Override
    public void onFailure(Call<PraisedFeedInfoBean> call, Throwable th) {
        handleResult(false, null);
    }

    @Override
    public void onResponse(Call<PraisedFeedInfoBean> call, Response<PraisedFeedInfoBean> response) {
        // The body is read only for a 200 code; other codes pass null.
        boolean hasData = response.code() == 200;
        PraisedFeedInfoBean praisedFeedInfoBean = null;
        if (hasData) {
            praisedFeedInfoBean = response.body();
        }
        handleResult(hasData, praisedFeedInfoBean);
    }
}
