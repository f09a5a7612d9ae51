/*
 * Opens the user center of the recommended blogger when the nickname is tapped. The item view and
 * the blogger record are fixed at construction and read again on each click.
 */
package com.iqiyi.snap.ui.home.item;

import com.iqiyi.snap.ui.home.bean.UiBloggerInfo;
import com.iqiyi.snap.ui.home.view.ThrottledClickListener;
import com.iqiyi.snap.ui.usercenter.UserCenterFragment;

class BloggerNickClickAction extends ThrottledClickListener{

    final BloggerInfoItemView itemView;
    final UiBloggerInfo bloggerInfo;

    BloggerNickClickAction(BloggerInfoItemView itemView, UiBloggerInfo bloggerInfo) {
        this.itemView = itemView;
        this.bloggerInfo = bloggerInfo;
    }

    @Override
    public void onClick() {
        itemView.clickStatistic("nick_name", bloggerInfo);
        // The click is logged before navigation. The last two strings tag the entry as the
        // nickname inside the user recommendation block.
        UserCenterFragment.startUserCenter(itemView.getActivity(), bloggerInfo.uid, false, itemView.getFragment().getPageExtra(), "user_rec_block", "nick_name");
    }
}
