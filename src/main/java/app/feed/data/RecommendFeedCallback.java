/*
 * Handles the server reply for a page of recommended feeds, either as a refresh or as an appended
 * page depending on the refresh flag. A successful reply marks each converted feed as recommended,
 * merges the feeds into the manager's recommendFeeds and persists that list. On refresh it also
 * counts how many new feeds come before the previously newest one, publishes that count through
 * likedCountSubject and remembers the new newest id. The callback gets true with the hasMore flag
 * whenever the code is "A00000", even when data is null; otherwise it gets false with null.
 */
package app.feed.data;

import app.statistic.RequestState;
import app.statistic.SendType;
import app.statistic.StatisticsTracker;
import com.iqiyi.snap.service.data.bean.feedlist.FeedListBean;
import com.iqiyi.snap.ui.home.bean.UiFeedInfo;
import com.iqiyi.snap.utils.JsonUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RecommendFeedCallback implements Callback<FeedListBean> {
    final FeedDataManager page;
    /**
     * True when this reply should replace recommendFeeds and update the new-feed count; false to
     * append to the existing list.
     */
    final boolean refresh;
    final FeedDataManager.ResultCallback callback;

    RecommendFeedCallback(FeedDataManager p, boolean b, FeedDataManager.ResultCallback c) {
        page = p;
        refresh = b;
        callback = c;
    }

    @Override
    public void onFailure(Call<FeedListBean> call, Throwable t) {
        StatisticsTracker.getInstance().reportActionState(SendType.HomePage,"", RequestState.Failed);
        page.logDebug(t.toString());
        if (callback != null) {
            callback.onResult(false, null);
        }
    }

    @Override
    public void onResponse(Call<FeedListBean> call, Response<FeedListBean> response) {
        StatisticsTracker.getInstance().reportActionState(SendType.HomePage,"", RequestState.Succeed);
        page.logDebug("getRecommendFeedListFromServer onResponse:" +
            "response.code()=" + response.code());
        page.logDebug("getRecommendFeedListFromServer onResponse:" +
            JsonUtil.toJsonUnsupported(response.body()));
        if (response.code() == 200 && response.body() != null) {
            FeedListBean feedListBean = response.body();
            if (feedListBean.code.equals("A00000")) {
                if (feedListBean.data != null) {
                    ArrayList<UiFeedInfo> feedInfoList = FeedInfoConverter.toUiFeedInfoList(
                        feedListBean.data.content);
                    if (feedInfoList != null) {
                        for (int index = 0; index < feedInfoList.size(); ++index) {
                            UiFeedInfo feedInfo = feedInfoList.get(index);
                            feedInfo.isRecommend = true;
                        }
                        // When feedsReady is true, the existing list is dropped once and the flag
                        // is reset, so later non-refresh pages append to this one instead of
                        // clearing it again.
                        if (page.feedsReady) {
                            page.feedsReady = false;
                            page.recommendFeeds.clear();
                        }
                        if (refresh) {
                            page.recommendFeeds.clear();
                        }
                        page.recommendFeeds.addAll(feedInfoList);
                        page.saveRecommendFeeds();
                        if (refresh) {
                            // Number of new feeds before the previously newest one
                            int count = 0;
                            // A lastRecommendFeedId of 0 means no earlier newest id is known, so
                            // every feed in the page counts as new.
                            if (page.lastRecommendFeedId == 0L) {
                                count = feedInfoList.size();
                            } else {
                                // The loop stops at the first feed whose id matches the old newest
                                // id. For example, ids 9, 8, 7 with lastRecommendFeedId 8 give a
                                // count of 1; if the old id is absent, the whole page size is
                                // counted.
                                for (UiFeedInfo info : feedInfoList) {
                                    if (info.id == page.lastRecommendFeedId) {
                                        break;
                                    }
                                    ++count;
                                }
                            }

                            page.likedCountSubject.onNext(Integer.valueOf(count));
                            // The first feed becomes the new reference only when the page is
                            // non-empty, so an empty refresh keeps the old id for the next count.
                            if (feedInfoList.size() > 0) {
                                page.lastRecommendFeedId = feedInfoList.get(0).id;
                            }
                        }
                    }
                }
                if (callback != null) {
                    // hasMore is read only when data exists; a null data counts as success with no
                    // more pages.
                    callback.onResult(true, feedListBean.data != null && feedListBean.data.hasMore);
                }
                return;
            }
        }
        if (callback != null) {
            callback.onResult(false, null);
        }
    }
}
