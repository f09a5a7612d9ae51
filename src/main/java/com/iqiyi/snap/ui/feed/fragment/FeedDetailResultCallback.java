/*
 * Checks a feed-detail reply before passing it on. Replies that arrive after the activity is gone
 * are dropped. Missing data, file, interaction and user beans are filled with empty ones so later
 * code can dereference them. The detail is stored on the fragment with its audit flag, and on the
 * first load a cloud-control fetch for the comment scene is started.
 */
package com.iqiyi.snap.ui.feed.fragment;

import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.service.data.bean.feed.FeedDetailBean;
import com.iqiyi.snap.ui.feed.utils.FeedDetailUtil;

import app.cloudcontrol.CloudControlService;

class FeedDetailResultCallback extends FeedDetailUtil.ResponseCallback<FeedDetailBean> {

    final FeedDetailFragment fragment;
    final FeedDetailUtil.ResponseCallback callback;

    FeedDetailResultCallback(FeedDetailFragment fragment, FeedDetailUtil.ResponseCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, FeedDetailBean feedDetail) {
        if (!fragment.isActivityAlive()) {
            Logger.logWarning(fragment.getLogTag(), "isFragmentValid == false !");
            return;
        }

        if (success) {
            if (feedDetail.data == null) {
                feedDetail.data = new FeedDetailBean.FeedDetailDataBean();
            }
            if (feedDetail.data.file == null) {
                feedDetail.data.file = new FeedDetailBean.FeedDetailFileVOBean();
            }
            if (feedDetail.data.interaction == null) {
                feedDetail.data.interaction = new FeedDetailBean.FeedDetailInteractionBean();
            }
            if (feedDetail.data.user == null) {
                feedDetail.data.user = new FeedDetailBean.FeedDetailUserBean();
            }

            // The first-load check runs before detailBean is replaced, while the fetch below reads
            // getVideoQpId after the replacement.
            boolean firstLoad = fragment.getVideoQpId() == 0;
            fragment.detailBean = feedDetail;
            fragment.detailBean.isAuditing = fragment.isAuditing();

            if (firstLoad) {
                CloudControlService.getInstance().fetch(CloudControlService.Scene.Comment, fragment.getVideoQpId(), fragment.getPageExtra(), "play_comment", fragment.getStatisticParent().rpage);
            }

            // The wrapped callback receives the same object that is now stored on the fragment.
            callback.onResult(true, feedDetail);
        } else {
            callback.onResult(false, null);
        }
    }

}
