/*
 * Handles the server reply to an unfollow request for one user. On HTTP 200 with a body, it marks
 * every row of that user as not followed. If the activity is still alive, it also redraws those
 * rows and shows a hint. It then posts a TimedFlag with the uid and false on the default EventBus.
 * A failure is only logged.
 */
package app.message.list;

import app.comment.model.TimedFlag;
import com.iqiyi.snap.R;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemInfo;
import com.iqiyi.snap.service.data.bean.common.CommonBooleanBean;
import com.iqiyi.snap.service.data.bean.message.AttentionMsgInfoBean;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CancelFollowCallback implements Callback<CommonBooleanBean> {
    final AttentionListBaseFragment fragment;
    final AttentionMsgInfoBean.AttentionMsgDataContentBean bean;

    CancelFollowCallback(AttentionListBaseFragment owner, AttentionMsgInfoBean.AttentionMsgDataContentBean item) {
        fragment = owner;
        bean = item;
    }

    @Override
    public void onFailure(Call<CommonBooleanBean> call, Throwable t) {
        Logger.logDebug(fragment.logTag, "cancelFollowPerson onFailure");
    }

    @Override
    public void onResponse(Call<CommonBooleanBean> call, Response<CommonBooleanBean> response) {
        if (response.code() == 200 && response.body() != null) {
            // Rows are looked up by uid when the reply arrives, so the current positions are
            // updated rather than those at request time.
            List<Integer> positions = fragment.findPositions(bean);
            for (int i : positions) {
                AttentionMsgInfoBean.AttentionMsgDataContentBean data =
                    (AttentionMsgInfoBean.AttentionMsgDataContentBean) fragment.getItems().get(i).getData();
                fragment.setFollowState(data, false);
            }
            // The views are touched only while the activity is alive, but the item data and the
            // event are updated either way.
            if (fragment.isActivityAlive()) {
                fragment.notifyItemsChanged(positions);
                fragment.showTipRes(R.string.msg_cancel_follow_hint);
            }

            EventBus.getDefault().post(new TimedFlag(fragment.getUid(bean), false));
        }
    }
}
