/*
 * Handles a like request's reply. When both the success flag and the body's data are true, it
 * posts a TimedFlagHolder on the default EventBus; otherwise only the debug log runs.
 */
package com.iqiyi.snap.ui.feed.fragment;

import app.comment.model.TimedFlagHolder;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.service.data.bean.feedlist.BoolDataBean;
import com.iqiyi.snap.ui.feed.utils.FeedDetailUtil;

import org.greenrobot.eventbus.EventBus;

class FeedLikeCallback extends FeedDetailUtil.ResponseCallback<BoolDataBean> {

    final FeedDetailFragment fragment;

    FeedLikeCallback(FeedDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean isSuccess, final BoolDataBean response) {
        boolean isLiked = isSuccess && response.data;
        Logger.logDebug(fragment.getLogTag(), "onLikeClicked : requestLiked : " + isLiked);

        if (isLiked) {
            // The event carries the liked flag read from the fragment's detailBean at reply time,
            // not from the response.
            EventBus.getDefault().post(new TimedFlagHolder(fragment.detailBean.data.feedId, fragment.detailBean.data.interaction.isLiked));
        }
    }

}
