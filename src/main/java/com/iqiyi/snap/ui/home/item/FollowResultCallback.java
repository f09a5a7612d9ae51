/*
 * Handles the result of a follow or unfollow request made for a RecommendBloggerItemView.
 */
package com.iqiyi.snap.ui.home.item;

import android.view.View;

import app.comment.model.TimedFlag;
import app.feed.data.FeedDataManager;

import com.iqiyi.snap.R;
import com.iqiyi.snap.ui.home.bean.UiBloggerInfo;

import org.greenrobot.eventbus.EventBus;

class FollowResultCallback implements FeedDataManager.ResultCallback {
    final RecommendBloggerItemView itemView;
    final UiBloggerInfo blogger;

    FollowResultCallback(RecommendBloggerItemView itemView, UiBloggerInfo blogger) {
        this.itemView = itemView;
        this.blogger = blogger;
    }

    @Override
    public void onResult(boolean success, final Object result) {
        // Only a non-null result that is Boolean true counts as success; the success parameter is
        // ignored. On success it flips blogger.followed, redraws the button and posts a TimedFlag
        // with the uid and new state on the default EventBus.
        if (result != null && (Boolean) result) {
            blogger.followed = !blogger.followed;
            itemView.setFollow(blogger.followed);

            EventBus.getDefault().post(new TimedFlag(blogger.uid, blogger.followed));
        } else {
            // On failure followed is unchanged, so false here means a follow attempt failed.
            if (!blogger.followed) {
                itemView.getFragment().showTipRes(R.string.feedlist_follow_fail);
            } else {
                itemView.getFragment().showTipRes(R.string.feedlist_unfollow_fail);
            }
        }

        // The spinner is stopped and the label restored whatever the outcome.
        itemView.iv_followSwitch.setVisibility(View.GONE);
        itemView.iv_followSwitch.cancelAnimation();
        itemView.tv_follow.setVisibility(View.VISIBLE);

    }
}
