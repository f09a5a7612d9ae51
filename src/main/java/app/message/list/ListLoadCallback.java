package app.message.list;

import com.iqiyi.snap.service.data.bean.message.BaseMsgInfoBean;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

class ListLoadCallback implements Callback {
    final MessageListFragment fragment;

    ListLoadCallback(MessageListFragment fragment2) {
        this.fragment = fragment2;
    }

    /**
     * Every outcome, success or failure, ends in exactly one scheduled list update, so the list is
     * redrawn even when nothing new arrived.
     */
    private void handleResult(boolean success, BaseMsgInfoBean response) {
        if (!success || this.fragment.isErrorResponse(response)) {
            this.fragment.discardStaleItems();
        } else {
            this.fragment.applyResponse(response);
        }
        this.fragment.scheduleListUpdate();
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        handleResult(false, null);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Only a value of exactly 200 from code() counts as success; otherwise the body is never read
        // and null goes down the failure path.
        boolean success = response.code() == 200;
        handleResult(success, success ? (BaseMsgInfoBean) response.body() : null);
    }
}
