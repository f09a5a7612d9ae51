package com.iqiyi.snap.ui.home.view;

import com.iqiyi.snap.ui.home.bean.FeedShareBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A failure, a code() other than 200, or a body that fails isResponseInvalid all end in onDataFailed.
 * Only a valid body reaches onDataLoaded.
 */
class ShareDataCallback implements Callback<FeedShareBean> {
    final FeedShareView shareView;

    ShareDataCallback(FeedShareView shareView) {
        this.shareView = shareView;
    }

    private void handleResult(boolean success, FeedShareBean response) {
        if (!success || shareView.isResponseInvalid(response)) {
            shareView.onDataFailed();
            return;
        }
        shareView.onDataLoaded(response);
    }

    @Override
    public void onFailure(Call<FeedShareBean> call, Throwable t) {
        handleResult(false, null);
    }

    @Override
    public void onResponse(Call<FeedShareBean> call, Response<FeedShareBean> response) {
        boolean isSuccessful = response.code() == 200;
        FeedShareBean resp = null;
        if (isSuccessful) {
            resp = response.body();
        }
        handleResult(isSuccessful, resp);
    }
}
