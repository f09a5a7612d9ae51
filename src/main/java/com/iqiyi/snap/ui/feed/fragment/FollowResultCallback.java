/*
 * Stores the follow state returned for the feed on the fragment and forwards it to the wrapped
 * callback. Replies after the activity is gone are dropped, and failures forward false with null.
 */
package com.iqiyi.snap.ui.feed.fragment;

import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.ui.feed.utils.FeedDetailUtil;
import com.iqiyi.snap.ui.usercenter.bean.FeedFollowBean;

class FollowResultCallback extends FeedDetailUtil.ResponseCallback<FeedFollowBean> {

    final FeedDetailFragment fragment;
    final FeedDetailUtil.ResponseCallback callback;

    FollowResultCallback(FeedDetailFragment fragment, FeedDetailUtil.ResponseCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, FeedFollowBean feedFollow) {
        if (!fragment.isActivityAlive()) {
            Logger.logWarning(fragment.getLogTag(), "isFragmentValid == false !");
            return;
        }

        if (success) {
            // followBean is set before forwarding, so the wrapped callback can read it from the
            // fragment.
            fragment.followBean = feedFollow;
            callback.onResult(true, feedFollow);
        } else {
            callback.onResult(false, null);
        }
    }

}
