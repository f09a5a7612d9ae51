/*
 * Reacts to the outcome of a confirmed delete. Only a successful call whose data is Boolean.TRUE
 * counts as deleted: it then shows the success text, notifies the caller's FeedActionCallback with
 * null, and posts a FeedDeleteEvent carrying the feed id on the default EventBus.
 */
package com.iqiyi.snap.ui.usercenter.praised;

import app.passport.PassportToast;
import app.feed.data.FeedDataManager;

import com.iqiyi.snap.ui.usercenter.UserCenterFragment;

import org.greenrobot.eventbus.EventBus;

class DeleteResultCallback implements FeedDataManager.ResultCallback {
    final DeleteClickListener owner;

    DeleteResultCallback(DeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean isSuccess, Object obj) {
        // Boolean.TRUE.equals also treats a null result object as a failure.
        if (isSuccess && Boolean.TRUE.equals(obj)) {
            PassportToast.showToast(owner.fragment.getContext(), "删除成功");
            owner.callback.onResult(null);
            EventBus.getDefault().post(new UserCenterFragment.FeedDeleteEvent(owner.feedId));
        } else {
            PassportToast.showToast(owner.fragment.getContext(), "删除失败");
        }
    }
}
