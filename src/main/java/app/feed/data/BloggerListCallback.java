/*
 * Retrofit callback for one page requested by FeedDataManager.loadBloggerList. A transport
 * failure, a non-200 status, a null body or a body code other than "A00000" all end in
 * onResult(false, null). On success the page content is converted with FeedInfoConverter and
 * written into the manager's bloggerList: page 0 replaces the list, later pages append to it. The
 * caller then receives the server's next index and hasMore flag.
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

class BloggerListCallback implements Callback<BloggerListBean> {
    final /* synthetic */ FeedDataManager manager;
    final /* synthetic */ int pageIndex;
    final /* synthetic */ FeedDataManager.ResultCallback callback;

    BloggerListCallback(FeedDataManager feedDataManager, int i, FeedDataManager.ResultCallback resultCallback) {
        this.manager = feedDataManager;
        this.pageIndex = i;
        this.callback = resultCallback;
    }

    @Override
    public void onFailure(Call<BloggerListBean> call, Throwable th) {
        FeedDataManager.logDebug(this.manager, th.toString());
        if (this.callback != null) {
            this.callback.onResult(false, null);
        }
    }

    @Override
    public void onResponse(Call<BloggerListBean> call, Response<BloggerListBean> response) {
        FeedDataManager.logDebug(this.manager, "getBloggerListFromServer onResponse:response.code()=" + response.code());
        FeedDataManager.logDebug(this.manager, "getBloggerListFromServer onResponse:" + JsonUtil.toJsonUnsupported(response.body()));
        // A null callback does not stop the update: bloggerList still changes, and only the report
        // is skipped.
        if (response.code() == 200 && response.body() != null) {
            BloggerListBean bloggerListBean = response.body();
            if (bloggerListBean.code.equals("A00000")) {
                // The content is converted before the list is touched, so the clear below runs
                // only after a converted page exists.
                ArrayList<UiBloggerInfo> toUiBloggerInfoList = FeedInfoConverter.toUiBloggerInfoList((List) bloggerListBean.data.content);
                // the first page replaces the list, later pages are appended
                if (this.pageIndex == 0) {
                    this.manager.bloggerList.clear();
                }
                this.manager.bloggerList.addAll(toUiBloggerInfoList);
                if (this.callback != null) {
                    // The Pair holds data.index as an Integer and data.hasMore as a Boolean;
                    // RecommendLoadCallback reads them as the next page to request and whether to
                    // continue.
                    this.callback.onResult(true, new Pair(Integer.valueOf(bloggerListBean.data.index), Boolean.valueOf(bloggerListBean.data.hasMore)));
                    return;
                }
                return;
            }
        }
        if (this.callback != null) {
            this.callback.onResult(false, null);
        }
    }
}
