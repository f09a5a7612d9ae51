/*
 * Turns the Retrofit reply to a delete request into a FeedDataManager.ResultCallback call. It logs
 * the HTTP code and body, then reports false with null data for a non-200 code, a missing body or
 * a network failure. Otherwise it reports true together with the body's Boolean data.
 */
package com.iqiyi.snap.ui.usercenter.praised;

import app.feed.data.FeedDataManager;

import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.service.data.bean.ResponseBean;
import com.iqiyi.snap.utils.JsonUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class DeleteFeedCallback implements Callback<ResponseBean<Boolean>> {
    final FeedInfoManager owner;
    final FeedDataManager.ResultCallback callback;

    DeleteFeedCallback(FeedInfoManager owner, FeedDataManager.ResultCallback resultCallback) {
        this.owner = owner;
        this.callback = resultCallback;
    }

    @Override
    public void onResponse(Call<ResponseBean<Boolean>> call, Response<ResponseBean<Boolean>> response) {
        Logger.logInfo(owner.tag, "deleteFeed onResponse:response.code()=" + response.code());
        Logger.logInfo(owner.tag, "deleteFeed onResponse:" + JsonUtil.toJsonUnsupported(response.body()));
        // A null callback is allowed; the response is then only logged.
        if (response.code() != 200 || response.body() == null) {
            if (callback != null) {
                callback.onResult(false, null);
            }
            return;
        }
        // data may still be null or false. For example, a 200 reply with data false gives
        // onResult(true, false), which DeleteResultCallback treats as a failure.
        Boolean data = response.body().data;
        if (callback != null) {
            callback.onResult(true, data);
        }
    }

    @Override
    public void onFailure(Call<ResponseBean<Boolean>> call, Throwable t) {
        if (callback != null) {
            callback.onResult(false, null);
        }
    }
}
