/*
 * Response callback for BoolDataBean results, tied to a PraisedFeedFragment through its owner
 * field. Its onResult does nothing with the success flag or the data.
 */
package com.iqiyi.snap.ui.usercenter.praised;

import com.iqiyi.snap.service.data.bean.feedlist.BoolDataBean;
import com.iqiyi.snap.ui.feed.utils.FeedDetailUtil;

class BoolDataListener extends FeedDetailUtil.ResponseCallback<BoolDataBean> {
    final PraisedFeedFragment owner;

    BoolDataListener(PraisedFeedFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean isSuccess, BoolDataBean data) {
    }
}
