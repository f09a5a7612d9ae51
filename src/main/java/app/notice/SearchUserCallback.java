/*
 * Turns the Retrofit response of a user search into a UserCallback result: a list of
 * SearchUserItem wrappers built by the manager, plus the server's hasMore flag and next-page
 * token.
 */
package app.notice;

import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.ui.search.bean.SearchUserItem;
import com.iqiyi.snap.ui.search.bean.UserListBean;
import com.iqiyi.snap.ui.usercenter.bean.UserInfoBean;
import com.iqiyi.snap.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 搜索用户回调
 */
class SearchUserCallback implements Callback<UserListBean> {
    final SearchUserDataManager manager;
    final SearchUserDataManager.UserCallback callback;

    SearchUserCallback(SearchUserDataManager manager, SearchUserDataManager.UserCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<UserListBean> call, Throwable t) {
        // A network or conversion failure gives success false, null data, no more pages and a null
        // token.
        if (callback != null) {
            callback.onUserResult(false, null, false, null);
        }
    }

    @Override
    public void onResponse(Call<UserListBean> call, Response<UserListBean> response) {
        Logger.logInfo(manager.tag, "getSearchUser onResponse:response.code()=" + response.code());
        Logger.logInfo(manager.tag, "getSearchUser onResponse:" + JsonUtil.toJsonUnsupported(response.body()));
        // Success needs HTTP 200, a body, and a body code equal to the expected success string;
        // anything else is reported as a failure.
        if (response.code() == 200) {
            if (response.body() != null) {

                UserListBean bean = response.body();
                if (bean.code.equals("A00000")) {
                    List<UserInfoBean.UserInfoDataBean> list = new ArrayList<>();
                    ArrayList<SearchUserItem> listData = new ArrayList<>();

                    // A missing data block or list still yields success with an empty list, which
                    // the result callback shows like a search with no hits.
                    if (bean.data != null && bean.data.list != null) {
                        list = bean.data.list;
                        for (int i = 0; i < list.size(); i++) {
                            // toSearchItem returns null for a null entry, so the list can hold
                            // null elements in those positions.
                            listData.add(manager.toSearchItem(list.get(i)));
                        }
                    }

                    if (callback != null) {
                        if (bean.data != null) {
                            // Without a data block, paging falls back to no more pages and a null
                            // token.
                            callback.onUserResult(true, listData, bean.data.hasMore, bean.data.nextPageParam);
                        } else {
                            callback.onUserResult(true, listData, false, null);
                        }
                    }

                    return;
                }
            }

            // A 200 response whose body code does not match still forwards the body's paging
            // fields, with success false and null data.
            if (callback != null) {
                UserListBean body = response.body();
                if (body != null && body.data != null) {
                    callback.onUserResult(false, null, body.data.hasMore, body.data.nextPageParam);
                } else {
                    callback.onUserResult(false, null, false, null);
                }
            }
        } else if (callback != null) {
            callback.onUserResult(false, null, false, null);
        }
    }
}
