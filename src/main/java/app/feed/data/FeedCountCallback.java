/*
 * Turns a feed-list reply into a single item count and delivers it through an RxJava
 * SingleEmitter, so a Single can report how many feeds the server returned.
 */
package app.feed.data;

import com.iqiyi.snap.service.data.bean.feedlist.FeedListBean;

import io.reactivex.SingleEmitter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Calls onSuccess exactly once unless emitter.isDisposed() is true; failures count as 0.
 */
class FeedCountCallback implements Callback<FeedListBean> {
    private final FeedDataManager host;
    private final SingleEmitter emitter;

    FeedCountCallback(FeedDataManager feedDataManager, SingleEmitter emitter) {
        this.host=feedDataManager;
        this.emitter=emitter;
    }


    @Override
    public void onFailure(Call<FeedListBean> call, Throwable t) {
        if(!emitter.isDisposed()){

            emitter.onSuccess(0);
        }
    }

    @Override
    public void onResponse(Call<FeedListBean> call, Response<FeedListBean> response) {
        // The disposed check comes first, so no value is pushed to a subscriber that has already
        // gone away.
        if(emitter.isDisposed()){

            return;
        }
        try
        {
            // A null body, data or content throws here and lands in the catch. For example, a
            // content list of 7 feeds emits 7.
            emitter.onSuccess(response.body().data.content.size());
        }
        catch (Throwable e)
        {
            emitter.onSuccess(0);
        }
    }
}
