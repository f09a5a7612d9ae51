/*
 * Forwards the reply to a like request. Success needs HTTP 200, a body and the "A00000" code, and
 * then the listener gets the body's data. Any other reply, or a transport failure, gives (false,
 * null).
 */
package app.feed.data;

import com.iqiyi.snap.service.data.bean.feedlist.BoolDataBean;
import com.iqiyi.snap.utils.JsonUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SetLikeCallback implements Callback<BoolDataBean> {
    private final FeedDataManager host;
    private final FeedDataManager.ResultCallback listener;

    SetLikeCallback(FeedDataManager feedDataManager,FeedDataManager.ResultCallback resultCallback) {
        this.host=feedDataManager;
        this.listener=resultCallback;
    }

    @Override
    public void onFailure(Call<BoolDataBean> call, Throwable t) {
        if(listener!=null)
        {
            listener.onResult(false,null);
        }
    }

    @Override
    public void onResponse(Call<BoolDataBean> call, Response<BoolDataBean> response) {
        host.logDebug("setLike onResponse:response.code()="+response.code());
        host.logDebug("setLike onResponse:"+ JsonUtil.toJsonUnsupported(response.body()));
        // Unlike the ResponseBean callbacks in this package, this checks the server code, so a 200
        // reply with another code counts as failure.
        if(response.code()==200&&response.body() != null&&response.body().code.equals("A00000"))
        {
            BoolDataBean result=response.body();
            if(listener!=null)
            {
                // Only the data field is passed on; the rest of BoolDataBean stays here.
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
