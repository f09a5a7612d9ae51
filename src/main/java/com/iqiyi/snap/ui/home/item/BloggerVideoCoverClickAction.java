/*
 * Reports a cover click in the blogger recommendation block, tagged with the device sign, the page
 * extra and the video owner's uid. It then opens that video's detail page through a deep link
 * built from the feed id.
 */
package com.iqiyi.snap.ui.home.item;

import app.statistic.DeviceInfo;
import app.statistic.StatisticsTracker;

import com.iqiyi.snap.ui.home.bean.UiFeedInfo;
import com.iqiyi.snap.ui.home.view.ThrottledClickListener;
import com.iqiyi.snap.utils.DeepLinkUrls;

class BloggerVideoCoverClickAction extends ThrottledClickListener{

    final BloggerVideoItemView itemView;
    final UiFeedInfo feedInfo;

    BloggerVideoCoverClickAction(BloggerVideoItemView itemView, UiFeedInfo feedInfo) {
        this.itemView = itemView;
        this.feedInfo = feedInfo;
    }

    @Override
    public void onClick() {
        StatisticsTracker.getInstance().reportBlockClick(DeviceInfo.getSign(), itemView.getFragment().getPageExtra(), "user_rec_block", "cover", String.valueOf(feedInfo.user.uid));
        itemView.getFragment().openUri(DeepLinkUrls.feedDetailUrl(feedInfo.id));
    }
}
