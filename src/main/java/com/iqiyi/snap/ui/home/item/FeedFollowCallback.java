package com.iqiyi.snap.ui.home.item;

import android.view.View;

import app.feed.data.FeedDataManager;
import app.comment.model.TimedFlag;

import com.iqiyi.snap.R;
import com.iqiyi.snap.ui.home.bean.UiFeedInfo;

import org.greenrobot.eventbus.EventBus;

class FeedFollowCallback implements FeedDataManager.ResultCallback {

    final FeedItemView itemView;
    final UiFeedInfo feedInfo;

    FeedFollowCallback(FeedItemView itemView, UiFeedInfo feedInfo) {
        this.itemView = itemView;
        this.feedInfo = feedInfo;
    }

    @Override
    public void onResult(boolean result, Object extObj) {

        // A null extObj (a failed request, or no data in the answer) counts as false. On true,
        // the feed flag is flipped and copied to feedInfo.user so the two stay equal.
        if(Boolean.TRUE.equals(extObj)) {
            feedInfo.followed = !feedInfo.followed;
            feedInfo.user.followed = feedInfo.followed;

            itemView.setFollow(feedInfo.user.followed);
            EventBus.getDefault().post(new TimedFlag(feedInfo.user.uid, feedInfo.user.followed));
        } else {
            // Failure leaves the old state: not followed means a follow failed, and followed means
            // an unfollow failed.
            if (!feedInfo.followed)
                itemView.getFragment().showTipRes(R.string.feedlist_follow_fail);
            else
                itemView.getFragment().showTipRes(R.string.feedlist_unfollow_fail);
        }

        // Restores the follow text and hides the spinner on every outcome.
        itemView.iv_followSwitch.cancelAnimation();
        itemView.iv_followSwitch.setVisibility(View.GONE);
        itemView.tv_follow.setVisibility(View.VISIBLE);
    }
}
