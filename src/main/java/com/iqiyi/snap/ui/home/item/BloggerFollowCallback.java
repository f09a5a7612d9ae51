package com.iqiyi.snap.ui.home.item;

import android.view.View;

import app.feed.data.FeedDataManager;
import app.comment.model.TimedFlag;

import com.iqiyi.snap.R;
import com.iqiyi.snap.ui.home.bean.UiBloggerInfo;

import org.greenrobot.eventbus.EventBus;

class BloggerFollowCallback implements FeedDataManager.ResultCallback {

    final BloggerInfoItemView itemView;
    final UiBloggerInfo bloggerInfo;

    BloggerFollowCallback(BloggerInfoItemView itemView, UiBloggerInfo bloggerInfo) {
        this.itemView = itemView;
        this.bloggerInfo = bloggerInfo;
    }

    @Override
    public void onResult(boolean result, Object extObj) {

        // A null extObj (a failed request, or no data in the answer) counts as false. True means
        // the toggle went through, so the stored state is flipped rather than set.
        if(Boolean.TRUE.equals(extObj)) {
            bloggerInfo.followed = !bloggerInfo.followed;

            itemView.setFollow(bloggerInfo.followed);
            EventBus.getDefault().post(new TimedFlag(bloggerInfo.uid, bloggerInfo.followed));
        } else {
            // On failure, followed still holds the old state: false means a follow attempt failed,
            // and true means an unfollow failed.
            if (!bloggerInfo.followed)
                itemView.getFragment().showTipRes(R.string.feedlist_follow_fail);
            else
                itemView.getFragment().showTipRes(R.string.feedlist_unfollow_fail);
        }

        // Runs on both outcomes, so the spinner never stays over the follow text.
        itemView.iv_followSwitch.cancelAnimation();
        itemView.iv_followSwitch.setVisibility(View.GONE);
        itemView.tv_follow.setVisibility(View.VISIBLE);
    }
}
