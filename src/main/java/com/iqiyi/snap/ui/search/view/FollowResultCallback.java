/*
 * Receives the result of a follow or unfollow request started by SearchUserResultItemView.follow.
 * On success it flips the item's follow flag, redraws the button and posts a TimedFlag event with
 * the user id and new state. On failure it shows a tip matching the attempted action. In both
 * cases it stops the loading animation and shows the follow icon again.
 */
package com.iqiyi.snap.ui.search.view;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

import app.comment.model.TimedFlag;
import app.notice.SearchUserDataManager;

import com.iqiyi.snap.R;
import com.iqiyi.snap.ui.search.bean.SearchUserItem;

class FollowResultCallback implements SearchUserDataManager.UserCallback {

        final SearchUserResultItemView itemView;
        final SearchUserItem item;

        FollowResultCallback(SearchUserResultItemView itemView, SearchUserItem item) {
            super();
            this.itemView = itemView;
            this.item = item;
        }

        @Override
        public void onUserResult(boolean isSuccess, Object data, boolean isCache, String name) {
            // The outcome is read from data, where null counts as false; isSuccess is not checked.
            if (Boolean.TRUE.equals(data)) {
                // The flag is toggled locally rather than read back, matching the request that
                // follow sent with the inverse of isFollow.
                item.userInfo.isFollow = !item.userInfo.isFollow;
                itemView.setFollow(item);
                EventBus.getDefault().post(new TimedFlag(item.userInfo.uid, item.userInfo.isFollow));
            } else {
                // isFollow still holds the old state, so false means a follow attempt failed and
                // true means an unfollow failed.
                if (!(item.userInfo.isFollow)) {
                    itemView.getFragment().showTipRes(R.string.feedlist_follow_fail);
                } else {
                    itemView.getFragment().showTipRes(R.string.feedlist_unfollow_fail);
                }
            }
            // Undoes what follow did before the request: the looping animation is hidden and
            // stopped and the icon comes back.
            itemView.lav_followSwitch.setVisibility(View.GONE);
            itemView.lav_followSwitch.cancelAnimation();
            itemView.iv_follow.setVisibility(View.VISIBLE);
        }
    }
