/*
 * Handles the server's reply to feedback about a recommended blogger. It reports the outcome to an
 * optional listener. When the reply's data is TRUE, it also drops that blogger from the host's
 * recommendBloggers list. A transport failure, or a reply that is not HTTP 200 with a body,
 * reaches the listener as (false, null), and the list is left unchanged.
 */
package app.feed.data;

import com.iqiyi.snap.service.data.bean.ResponseBean;
import com.iqiyi.snap.utils.JsonUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class BloggerFeedbackCallback implements Callback<ResponseBean<Boolean>> {
    private final FeedDataManager host;
    private final FeedDataManager.ResultCallback listener;
    /**
     * Uid of the blogger the feedback was about; it is compared with each entry's uid when pruning
     * recommendBloggers.
     */
    private final long bloggerUid;

    BloggerFeedbackCallback(FeedDataManager feedDataManager,FeedDataManager.ResultCallback resultCallback,long bloggerUid) {
        this.host=feedDataManager;
        this.listener=resultCallback;
        this.bloggerUid=bloggerUid;
    }

    @Override
    public void onFailure(Call<ResponseBean<Boolean>> call, Throwable t) {
        if(listener!=null)
        {
            listener.onResult(false,null);
        }
    }

    @Override
    public void onResponse(Call<ResponseBean<Boolean>> call, Response<ResponseBean<Boolean>> response) {
        host.logDebug("bloggerFeedback onResponse:response.code()="+response.code());
        host.logDebug("bloggerFeedback onResponse:"+ JsonUtil.toJsonUnsupported(response.body()));
        // Success needs code() to be 200 and body() non-null; the code field is not checked.
        if(response.code()==200&&response.body() != null)
        {
            Boolean result=response.body().data;
            if(listener!=null)
            {
                // The listener is told before the list is pruned, so a listener that reads
                // recommendBloggers at this point still sees the blogger.
                listener.onResult(true,result);
            }
            if(Boolean.TRUE.equals(result))
            {
                // Scans from the end and stops at the first match, so only the last entry with
                // this uid is removed; FALSE or null data skips this loop entirely.
                for (int i = host.recommendBloggers.size()-1; i >=0 ; i--) {
                    if(host.recommendBloggers.get(i).uid==bloggerUid)
                    {
                        host.recommendBloggers.remove(i);
                        break;
                    }
                }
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
