/*
 * Turns the Retrofit response of a follow request into the manager's UserCallback form, passing
 * the Boolean from the response body as the result data.
 */
package app.notice;

import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.service.data.bean.ResponseBean;
import com.iqiyi.snap.utils.JsonUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 关注的回调
 */
class FollowCallback implements Callback<ResponseBean<Boolean>> {
    final SearchUserDataManager manager;
    final SearchUserDataManager.UserCallback callback;

    FollowCallback(SearchUserDataManager manager, SearchUserDataManager.UserCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<ResponseBean<Boolean>> call, Throwable t) {
        // A network or conversion failure reaches the caller as success false with null data; with
        // a null callback the result is dropped.
        if (callback != null) {
            callback.onUserResult(false, null, false, "");
        }
    }

    @Override
    public void onResponse(Call<ResponseBean<Boolean>> call, Response<ResponseBean<Boolean>> response) {
        Logger.logDebug(manager.tag, "setfollow onResponse:" + JsonUtil.toJsonUnsupported(response.body()));
        // Success is reported only for HTTP 200 with a non-null body, and the data can still be
        // null if the body carries none; hasMore is always false and nextPageParam empty for
        // follow results.
        if (response.code() == 200) {
            if (response.body() != null) {
                Boolean result = response.body().data;

                if (callback != null) {
                    callback.onUserResult(true, result, false, "");
                    if (result != null) {
                        result.booleanValue();
                    }
                }

                return;
            }
        }

        if (callback != null) {
            callback.onUserResult(false, null, false, "");
        }
    }
}
