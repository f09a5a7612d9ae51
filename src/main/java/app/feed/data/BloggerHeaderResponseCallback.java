/*
 * Handles the server reply for the header blogger list. It first reports a HomePage success or
 * failure to StatisticsTracker. Then, on an HTTP 200 with a non-null body whose code is "A00000",
 * it converts the data to UI blogger entries, replaces the manager's headerBloggers with them,
 * persists them through saveHeaderBloggers and passes the list to the result callback. Every other
 * outcome reports false with null, and the callback may be null.
 */
package app.feed.data;

import app.statistic.RequestState;
import app.statistic.SendType;
import app.statistic.StatisticsTracker;
import com.iqiyi.snap.service.data.bean.feedlist.BloggerHeaderListBean;
import com.iqiyi.snap.ui.home.bean.UiBloggerInfo;
import com.iqiyi.snap.utils.JsonUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class BloggerHeaderResponseCallback implements Callback<BloggerHeaderListBean> {
    final FeedDataManager page;
    final FeedDataManager.ResultCallback callback;

    BloggerHeaderResponseCallback(FeedDataManager p, FeedDataManager.ResultCallback c) {
        page = p;
        callback = c;
    }

    @Override
    public void onFailure(Call<BloggerHeaderListBean> call, Throwable t) {
        StatisticsTracker.getInstance().reportActionState(SendType.HomePage,"", RequestState.Failed);
        if (callback != null) {
            callback.onResult(false, null);
        }
    }

    @Override
    public void onResponse(Call<BloggerHeaderListBean> call,
                  Response<BloggerHeaderListBean> response) {
        // Retrofit calls onResponse for any HTTP reply, including non-200 codes, so success is
        // recorded here before the status and code checks; only transport errors reach onFailure.
        StatisticsTracker.getInstance().reportActionState(SendType.HomePage,"", RequestState.Succeed);
        page.logDebug("getRecommendBloggerHeaderListFromServer onResponse:" +
            "response.code()=" + response.code());
        page.logDebug("getRecommendBloggerHeaderListFromServer onResponse:" +
            JsonUtil.toJsonUnsupported(response.body()));
        if (response.code() == 200 && response.body() != null) {
            BloggerHeaderListBean bloggerHeaderListBean = response.body();
            if (bloggerHeaderListBean.code.equals("A00000")) {
                ArrayList<UiBloggerInfo> bloggerInfoList = FeedInfoConverter.toUiBloggerInfoList(
                    bloggerHeaderListBean.data);
                // Clearing before addAll makes this a full replacement, so a repeated fetch does
                // not duplicate entries; saving after the update keeps the persisted copy equal to
                // the list.
                page.headerBloggers.clear();
                page.headerBloggers.addAll(bloggerInfoList);
                page.saveHeaderBloggers();
                if (callback != null) {
                    callback.onResult(true, bloggerInfoList);
                }
                return;
            }
        }
        if (callback != null) {
            callback.onResult(false, null);
        }
    }
}
