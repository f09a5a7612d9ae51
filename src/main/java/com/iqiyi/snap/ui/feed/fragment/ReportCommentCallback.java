/*
 * Handles a comment report's reply by logging whether it succeeded, which requires both a success
 * flag and a true body; nothing in the UI changes.
 */
package com.iqiyi.snap.ui.feed.fragment;

import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.service.data.bean.ResponseBean;
import com.iqiyi.snap.ui.feed.utils.FeedDetailUtil;

class ReportCommentCallback extends FeedDetailUtil.ResponseCallback<ResponseBean<Boolean>> {

    final FeedDetailFragment fragment;

    ReportCommentCallback(FeedDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean success, ResponseBean<Boolean> responseBean) {
        boolean succ = success && responseBean.data;
        Logger.logDebug(fragment.getLogTag(), "reportComment.onResult : " + succ);
    }

}
