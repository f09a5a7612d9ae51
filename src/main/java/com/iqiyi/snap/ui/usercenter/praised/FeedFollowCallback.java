package com.iqiyi.snap.ui.usercenter.praised;

import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.ui.usercenter.bean.FeedFollowBean;
import com.iqiyi.snap.utils.JsonUtil;

import k.b_2;
import k.d_2;

/**
 * Logs every follow-state response and forwards it unfiltered; observeFeedFollow does the
 * filtering. On failure only the stack trace is printed, so subscribers receive nothing.
 */
class FeedFollowCallback implements d_2<FeedFollowBean> {
    final FeedInfoManager owner;

    FeedFollowCallback(FeedInfoManager owner) {
        this.owner = owner;
    }

    @Override
    public void a(b_2<FeedFollowBean> call, k.v<FeedFollowBean> response) {
        Logger.logInfo(owner.tag, "getFeedFollow onResponse:response.code()=" + response.b());
        Logger.logInfo(owner.tag, "getFeedFollow onResponse:" + JsonUtil.toJsonUnsupported(response.a()));
        owner.requestSubject.h(response);
    }

    @Override
    public void a(b_2<FeedFollowBean> call, Throwable t) {
        t.printStackTrace();
    }
}
