package app.feed.data;

import com.iqiyi.snap.service.data.bean.feedlist.FeedListBean;

import d.a.x;
import k.b_2;
import k.d_2;
import k.v;

/**
 * Calls onSuccess exactly once unless emitter.e() is true; failures count as 0.
 */
class FeedCountCallback implements d_2<FeedListBean> {
    private final FeedDataManager host;
    private final x emitter;

    FeedCountCallback(FeedDataManager feedDataManager, x emitter) {
        this.host=feedDataManager;
        this.emitter=emitter;
    }


    @Override
    public void a(b_2<FeedListBean> call, Throwable t) {
        if(!emitter.e()){

            emitter.onSuccess(0);
        }
    }

    @Override
    public void a(b_2<FeedListBean> call, v<FeedListBean> response) {
        if(emitter.e()){

            return;
        }
        // Any exception while reading the page, such as a null data, yields 0.
        try
        {
            emitter.onSuccess(response.a().data.content.size());
        }
        catch (Throwable e)
        {
            emitter.onSuccess(0);
        }
    }
}
