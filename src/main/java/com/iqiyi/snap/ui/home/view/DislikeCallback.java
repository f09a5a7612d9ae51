/*
 * When a dislike result arrives, logs message 100904 with the owner's feed through its fragment,
 * then shows the dislike tip. Both result arguments are ignored.
 */
package com.iqiyi.snap.ui.home.view;

import app.feed.data.FeedDataManager;

import com.iqiyi.snap.R;

class DislikeCallback implements FeedDataManager.ResultCallback {

    // My outer instance
    final DislikeMenuView owner;

    DislikeCallback(DislikeMenuView owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean result, Object object) {
        owner.fragment.logObtainMessage(100904,  owner.feed);
        owner.getFragment().showTipRes(R.string.feedlist_dislike);
    }
}
