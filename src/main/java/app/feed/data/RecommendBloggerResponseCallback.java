/*
 * Handles the server reply for the recommended blogger list. On an HTTP 200 with a non-null body
 * whose code is "A00000", it converts data.content into UI blogger entries, replaces
 * recommendBloggers with them, persists that list and refills extraBloggers with the same entries.
 * The callback then receives a Pair of the page index and the hasMore flag. Failures and any other
 * reply give false with null, and no statistics are reported here.
 */
package app.feed.data;

import android.util.Pair;

import com.iqiyi.snap.service.data.bean.feedlist.BloggerListBean;
import com.iqiyi.snap.ui.home.bean.UiBloggerInfo;
import com.iqiyi.snap.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RecommendBloggerResponseCallback implements Callback<BloggerListBean> {
    final FeedDataManager page;
    final FeedDataManager.ResultCallback callback;

    RecommendBloggerResponseCallback(FeedDataManager p, FeedDataManager.ResultCallback c) {
        page = p;
        callback = c;
    }

    @Override
    public void onFailure(Call<BloggerListBean> call, Throwable t) {
        page.logDebug(t.toString());
        if (callback != null) {
            callback.onResult(false, null);
        }
    }

    @Override
    public void onResponse(Call<BloggerListBean> call, Response<BloggerListBean> response) {
        page.logDebug("getRecommendBloggerListFromServer onResponse:" +
            "response.code()=" + response.code());
        page.logDebug("getRecommendBloggerListFromServer onResponse:" +
            JsonUtil.toJsonUnsupported(response.body()));
        if (response.code() == 200 && response.body() != null) {
            BloggerListBean bloggerListBean = response.body();
            if (bloggerListBean.code.equals("A00000")) {
                ArrayList<UiBloggerInfo> bloggerInfoList = FeedInfoConverter.toUiBloggerInfoList(
                    (List) bloggerListBean.data.content);
                page.extraBloggers.clear();
                page.recommendBloggers.clear();
                page.recommendBloggers.addAll(bloggerInfoList);
                page.saveRecommendBloggers();
                // extraBloggers is refilled from the same converted list, so both collections hold
                // the same entries after this reply; only recommendBloggers is saved.
                page.extraBloggers.addAll(bloggerInfoList);
                if (callback != null) {
                    callback.onResult(true, new Pair<>(bloggerListBean.data.index, bloggerListBean.data.hasMore));
                }
                return;
            }
        }
        if (callback != null) {
            callback.onResult(false, null);
        }
    }
}
