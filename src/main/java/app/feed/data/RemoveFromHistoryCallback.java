/*
 * Delivers the outcome of removing an item from history to an optional listener. An HTTP 200 reply
 * with a body gives (true, data); any other reply or a transport failure gives (false, null). The
 * host serves only to log the status and body.
 */
package app.feed.data;

import com.iqiyi.snap.service.data.bean.ResponseBean;
import com.iqiyi.snap.utils.JsonUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RemoveFromHistoryCallback implements Callback<ResponseBean<Boolean>> {
    private final FeedDataManager host;
    private final FeedDataManager.ResultCallback listener;

    /**
     * listener may be null; then the result is logged but goes nowhere.
     */
    RemoveFromHistoryCallback(FeedDataManager feedDataManager,FeedDataManager.ResultCallback resultCallback) {
        this.host=feedDataManager;
        this.listener=resultCallback;
    }

    @Override
    public void onFailure(Call<ResponseBean<Boolean>> call, Throwable t) {
        if(listener!=null)
        {
            // The failure cause is dropped rather than logged or forwarded.
            listener.onResult(false,null);
        }
    }

    @Override
    public void onResponse(Call<ResponseBean<Boolean>> call, Response<ResponseBean<Boolean>> response) {
        host.logDebug("removeFromHistory onResponse:response.code()="+response.code());
        host.logDebug("removeFromHistory onResponse:"+ JsonUtil.toJsonUnsupported(response.body()));
        // Success needs code() to be 200 and body() non-null. The "A00000" code is not checked here, and
        // data may still be null.
        if(response.code()==200&&response.body() != null)
        {
            Boolean result=response.body().data;
            if(listener!=null)
            {
                listener.onResult(true,result);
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
