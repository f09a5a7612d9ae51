/*
 * Applies the outcome of a follow toggle from the user center: on success it flips
 * feedInfo.followed, updates the edit button's selection and text, shows a tip, and posts a
 * TimedFlag with the user's uid and new state.
 */
package com.iqiyi.snap.ui.usercenter;

import app.comment.model.TimedFlag;
import app.feed.data.FeedDataManager;
import com.iqiyi.snap.R;
import com.iqiyi.snap.ui.home.bean.UiFeedInfo;

import org.greenrobot.eventbus.EventBus;

class FollowResultCallback implements FeedDataManager.ResultCallback {
    final UserCenterFragment owner;
    final UiFeedInfo feedInfo;

    FollowResultCallback(UserCenterFragment owner, UiFeedInfo info) {
        this.owner = owner;
        this.feedInfo = info;
    }

    /**
     * if the follow request has succeeded, cancel follow if subscribed, subscribe if not
     */
    @Override
    public void onResult(boolean successful, Object obj) {
        // The branch is chosen by obj, unboxed as a Boolean, not by successful.
        if ((Boolean) obj) {
            // Selection is set from the old state before it flips, e.g. followed true gives
            // selected false.
            owner.editButton.setSelected(!feedInfo.followed);
            if (feedInfo.followed) {
                feedInfo.followed = false;
                owner.showTipRes(R.string.feedlist_unfollow_success);
                owner.editButton.setText(R.string.user_center_focus);
            } else {
                feedInfo.followed = true;
                owner.showTipRes(R.string.common_followed);
                owner.editButton.setText(R.string.user_center_has_focus);
            }
            EventBus.getDefault().post(new TimedFlag(feedInfo.user.uid, feedInfo.followed));
        } else {
            owner.showTipRes(R.string.feedlist_unfollow_fail);
        }
    }
}
