/*
 * Opens the user center of the given feed's owner when the "more" tile is tapped.
 */
package com.iqiyi.snap.ui.home.item;

import com.iqiyi.snap.ui.home.bean.UiFeedInfo;
import com.iqiyi.snap.ui.home.view.ThrottledClickListener;
import com.iqiyi.snap.ui.usercenter.UserCenterFragment;

class BloggerVideoMoreClickAction extends ThrottledClickListener{

    final BloggerVideoMoreItemView itemView;
    final UiFeedInfo feedInfo;

    BloggerVideoMoreClickAction(BloggerVideoMoreItemView itemView, UiFeedInfo feedInfo) {
        this.itemView = itemView;
        this.feedInfo = feedInfo;
    }

    @Override
    public void onClick() {
        // Unlike the head and nickname actions, this logs no click and passes both entry tags as
        // empty strings.
        UserCenterFragment.startUserCenter(itemView.getActivity(), feedInfo.user.uid, false, itemView.getFragment().getPageExtra(), "", "");
    }
}
