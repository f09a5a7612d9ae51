/*
 * Processes one page of the followed-users feed list. It converts the server feeds to UI feeds,
 * merges them into the host's followedFeeds cache, persists the cache and advances the paging
 * cursor. On a first page it also publishes how many feeds are new since the last seen one. The
 * listener then gets (true, hasMore) or (false, null). A statistics event is reported for every
 * response and every failure.
 */
package app.feed.data;

import com.iqiyi.snap.service.data.bean.feedlist.FeedListBean;
import com.iqiyi.snap.ui.home.bean.UiFeedInfo;
import com.iqiyi.snap.utils.JsonUtil;

import app.statistic.RequestState;
import app.statistic.SendType;
import app.statistic.StatisticsTracker;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class FollowedFeedListCallback implements Callback<FeedListBean> {
    private final FeedDataManager host;
    private final FeedDataManager.ResultCallback listener;

    FollowedFeedListCallback(FeedDataManager feedDataManager,FeedDataManager.ResultCallback resultCallback) {
        this.host=feedDataManager;
        this.listener=resultCallback;
    }

    @Override
    public void onFailure(Call<FeedListBean> call, Throwable t) {
        StatisticsTracker.getInstance().reportActionState(SendType.HomePage, "",RequestState.Failed);
        host.logDebug(t.toString());

        if(listener!=null)
        {
            listener.onResult(false,null);
        }
    }

    @Override
    public void onResponse(Call<FeedListBean> call, Response<FeedListBean> response) {
        host.logDebug("getFollowedFeedListFromServer onResponse:response.code()="+response.code());
        host.logDebug("getFollowedFeedListFromServer onResponse:"+ JsonUtil.toJsonUnsupported(response.body()));
        // Succeed is reported for any HTTP response, before the status checks below, so it also
        // covers non-200 replies.
        StatisticsTracker.getInstance().reportActionState(SendType.HomePage, "",RequestState.Succeed);
        // Success needs HTTP 200, a body and the "A00000" code; anything else gives (false, null)
        // and leaves the cache and cursor untouched.
        if(response.code()==200&&response.body() != null&&response.body().code.equals("A00000"))
        {
            if(response.body().data != null)
            {
                ArrayList<UiFeedInfo> toAddFeedList=FeedInfoConverter.toUiFeedInfoList(response.body().data.content);
                if(toAddFeedList!=null)
                {
                    for (int i = 0; i < toAddFeedList.size(); i++) {
                        // Feeds from this list are marked as not recommended.
                        toAddFeedList.get(i).isRecommend=false;
                    }

                    // When the host's bloggersReady flag is set, the cache is cleared and the flag
                    // reset, so this page starts a fresh list even if the cursor is not zero.
                    if(host.bloggersReady)
                    {
                        host.bloggersReady = false;
                        host.followedFeeds.clear();
                    }
                    //下拉刷新清空数据
                    if(host.followedCursor == 0) {
                        host.followedFeeds.clear();
                    }

                    //获取后端返回的新数据处理
                    host.followedFeeds.addAll(toAddFeedList);
                    // Saved after every merge, so the persisted copy holds all pages loaded so
                    // far.
                    host.saveFollowedFeeds();
                    // On the first page, counts the new feeds: all of them if no feed was seen
                    // before, otherwise those ahead of the previously first feed. For example, ids
                    // [9,8,7] with lastFollowedFeedId 8 give 1; if 8 is absent, the whole page (3)
                    // counts.
                    if(host.followedCursor == 0)
                    {
                        int count=0;
                        if(host.lastFollowedFeedId==0)
                        {
                            count=toAddFeedList.size();
                        }
                        else
                        {
                            for (UiFeedInfo obj :
                                    toAddFeedList) {
                                if(obj.id==host.lastFollowedFeedId)
                                    break;
                                count++;
                            }
                        }
                        // The count is published even when it is zero. The marker moves to the
                        // first id only when the page is not empty.
                        host.followedCountSubject.onNext(count);
                        if(toAddFeedList.size()>0)
                            host.lastFollowedFeedId=toAddFeedList.get(0).id;
                    }


                }

                // The cursor follows data.index even when content was null, so the next request
                // continues where the server points.
                host.followedCursor = response.body().data.index;
            }
            if(listener!=null)
            {
                // hasMore is passed as a Boolean, and false when data is null.
                listener.onResult(true,response.body().data != null && response.body().data.hasMore);
            }
        }
        else
        {
            if(listener!=null)
            {
                listener.onResult(false,null);
            }
        }
    }
}
