/*
 * Handles the result of a follow or unfollow request for the author shown in FeedDetailFragment.
 * The change counts as confirmed only when the request succeeded and the response data is true. In
 * that case the requested state is written into the fragment's detail bean, and an event with the
 * author's uid and new state is posted on the default EventBus. While the activity is alive, the
 * header item and the video view are then refreshed from the bean.
 */
package com.iqiyi.snap.ui.feed.fragment;

import app.comment.model.TimedFlag;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.widget.ReflectiveToast;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemInfo;
import com.iqiyi.snap.service.data.bean.ResponseBean;
import com.iqiyi.snap.service.data.bean.feed.FeedDetailBean;
import com.iqiyi.snap.ui.feed.utils.FeedDetailUtil;

import org.greenrobot.eventbus.EventBus;

class FollowClickResultCallback extends FeedDetailUtil.ResponseCallback<ResponseBean<Boolean>> {
    final FeedDetailFragment fragment;
    final boolean followed;

    FollowClickResultCallback(FeedDetailFragment fragment, boolean followed) {
        this.fragment = fragment;
        this.followed = followed;
    }

    @Override
    public void onResult(boolean success, ResponseBean<Boolean> responseBean) {
        boolean confirmed = false;
        if (success && responseBean.data.booleanValue()) {
            confirmed = true;
        }
        // The in-progress flag is cleared before the alive check, so it is reset even when the
        // screen is already gone.
        this.fragment.followInProgress.set(false);
        if (this.fragment.isActivityAlive()) {
            if (confirmed) {
                // Stores the new follow state; the tip is shown only after an unfollow.
                if (!(this.fragment.detailBean.data.user.followed = this.followed)) {
                    ReflectiveToast.makeToast(this.fragment.getHostContext(), R.string.feed_detail_follow_cancel_tip).show();
                }
                EventBus.getDefault().post((Object) new TimedFlag(this.fragment.detailBean.data.user.uid, this.fragment.detailBean.data.user.followed));
            }
            // This guards get(0) against an empty item list, but notifyItemChanged(0) still runs
            // either way.
            if (this.fragment.getItems().size() > 0) {
                this.fragment.getItems().get(0).setData(this.fragment.detailBean);
            }
            // On failure the bean is left unchanged, so this rebind restores the old follow button
            // state.
            this.fragment.notifyItemChanged(0);
            this.fragment.videoView.refreshFollow();
        }
    }
}
