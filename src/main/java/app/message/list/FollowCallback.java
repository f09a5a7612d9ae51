/*
 * Handles the server reply to a follow request for one user. On HTTP 200 with a body, it marks
 * every row of that user as followed, redraws those rows while the activity is alive and shows a
 * success toast. Failures are ignored.
 */
package app.message.list;

import app.comment.model.TimedFlag;
import com.iqiyi.snap.R;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemInfo;
import com.iqiyi.snap.service.data.bean.common.CommonBooleanBean;
import com.iqiyi.snap.service.data.bean.message.AttentionMsgInfoBean;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class FollowCallback implements Callback<CommonBooleanBean> {
    final AttentionListBaseFragment fragment;
    final AttentionMsgInfoBean.AttentionMsgDataContentBean bean;

    FollowCallback(AttentionListBaseFragment owner,
                   AttentionMsgInfoBean.AttentionMsgDataContentBean item) {
        fragment = owner;
        bean = item;
    }

    @Override
    public void onFailure(Call<CommonBooleanBean> call, Throwable t) {
    }

    @Override
    public void onResponse(Call<CommonBooleanBean> call, Response<CommonBooleanBean> response) {
        if (response.code() == 200 && response.body() != null) {
            List<Integer> positions = fragment.findPositions(bean);
            for (int i : positions) {
                AttentionMsgInfoBean.AttentionMsgDataContentBean data =
                    (AttentionMsgInfoBean.AttentionMsgDataContentBean) fragment.getItems().get(i).getData();
                fragment.setFollowState(data, true);
            }
            if (fragment.isActivityAlive()) {
                fragment.notifyItemsChanged(positions);
            }

            // The TimedFlag event is posted only when the body's data is true, while the rows and
            // the toast are updated for any 200 reply with a body.
            if (response.body().data) {
                EventBus.getDefault().post(new TimedFlag(fragment.getUid(bean), true));
            }

            fragment.showToast(R.string.msg_follow_success);
        }
    }
}
