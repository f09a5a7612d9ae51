/*
 * Opens the user center of the recommended blogger when the avatar is tapped. The item view and
 * the blogger record are fixed at construction and read again on each click.
 */
package com.iqiyi.snap.ui.home.item;

import com.iqiyi.snap.ui.home.bean.UiBloggerInfo;
import com.iqiyi.snap.ui.home.view.ThrottledClickListener;
import com.iqiyi.snap.ui.usercenter.UserCenterFragment;

class BloggerHeadClickAction extends ThrottledClickListener{

    final BloggerInfoItemView itemView;
    final UiBloggerInfo bloggerInfo;

    BloggerHeadClickAction(BloggerInfoItemView itemView, UiBloggerInfo bloggerInfo) {
        this.itemView = itemView;
        this.bloggerInfo = bloggerInfo;
    }

    @Override
    public void onClick() {
        itemView.clickStatistic("user_head", bloggerInfo);
        // The click is logged before navigation. The last two strings tag the entry as the avatar
        // inside the user recommendation block.
        UserCenterFragment.startUserCenter(itemView.getActivity(), bloggerInfo.uid, false, itemView.getFragment().getPageExtra(), "user_rec_block", "user_head");
    }
}
