/*
 * Turns the response of the hot-tags request into a UserCallback result whose data is the list of
 * recommended keyword strings taken from the body.
 */
package app.notice;

import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.service.data.bean.ResponseBean;
import com.iqiyi.snap.utils.JsonUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 推荐搜索用户回调
 */
class RecSearchUserCallback implements Callback<ResponseBean<ArrayList<String>>> {

    final SearchUserDataManager manager;
    final SearchUserDataManager.UserCallback callback;

    RecSearchUserCallback(SearchUserDataManager manager, SearchUserDataManager.UserCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<ResponseBean<ArrayList<String>>> call, Throwable t) {
        // Failures, non-200 codes and bodiless responses all end in the same success-false call
        // with null data, so callers only need the first flag and a null check.
        if (callback != null) {
            callback.onUserResult(false, null, false, null);
        }
    }

    @Override
    public void onResponse(Call<ResponseBean<ArrayList<String>>> call, Response<ResponseBean<ArrayList<String>>> response) {
        Logger.logInfo(manager.tag, "getRecSearchUser onResponse:response.code()=" + response.code());
        Logger.logInfo(manager.tag, "getRecSearchUser onResponse:" + JsonUtil.toJsonUnsupported(response.body()));

        // Success needs both HTTP 200 and a body; the list inside can still be null, and hasMore
        // and nextPageParam are always false and null for this request.
        if (response.code() == 200) {
            if (response.body() != null) {
                ArrayList<String> listData = response.body().data;

                if (callback != null) {
                    callback.onUserResult(true, listData, false, null);
                }

                return;
            }
        }

        if (callback != null) {
            callback.onUserResult(false, null, false, null);
        }
    }
}
