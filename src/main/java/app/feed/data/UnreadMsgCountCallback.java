/*
 * Handles the reply carrying the unread message count. It logs the status and body through the
 * host, then passes the Integer count, or a failure, to an optional listener.
 */
package app.feed.data;

import com.iqiyi.snap.service.data.bean.ResponseBean;
import com.iqiyi.snap.utils.JsonUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class UnreadMsgCountCallback implements Callback<ResponseBean<Integer>> {
    private final FeedDataManager host;
    private final FeedDataManager.ResultCallback listener;

    /**
     * host is used only for logging; listener may be null, in which case the count is discarded.
     */
    UnreadMsgCountCallback(FeedDataManager feedDataManager, FeedDataManager.ResultCallback resultCallback) {
        this.host=feedDataManager;
        this.listener=resultCallback;
    }

    @Override
    public void onFailure(Call<ResponseBean<Integer>> call, Throwable t) {
        if(listener!=null)
        {
            // A transport failure yields null rather than zero, so callers must tell "unknown"
            // apart from a count of 0.
            listener.onResult(false,null);
        }
    }

    @Override
    public void onResponse(Call<ResponseBean<Integer>> call, Response<ResponseBean<Integer>> response) {
        host.logDebug("getUnreadMsgCount onResponse:response.code()="+response.code());
        host.logDebug("getUnreadMsgCount onResponse:"+ JsonUtil.toJsonUnsupported(response.body()));
        // Success needs code() to be 200, body() non-null and code "A00000". The Integer data passed on
        // may be null.
        if(response.code()==200&&response.body() != null&&response.body().code.equals("A00000"))
        {
            // The whole ResponseBean is held, but only its data reaches the listener.
            ResponseBean<Integer> result=response.body();
            if(listener!=null)
            {
                listener.onResult(true,result.data);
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
