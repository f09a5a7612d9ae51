/*
 * Opens the user center for the bound blogger from a followed-recommendation row, throttled by the
 * base listener.
 */
package com.iqiyi.snap.ui.home.item;

import com.iqiyi.snap.ui.home.bean.UiBloggerInfo;
import com.iqiyi.snap.ui.home.view.ThrottledClickListener;
import com.iqiyi.snap.ui.usercenter.UserCenterFragment;

class OpenUserCardListener extends ThrottledClickListener {

    final FollowedRecBloggerItemView itemView;
    final UiBloggerInfo info;

    OpenUserCardListener(FollowedRecBloggerItemView itemView, UiBloggerInfo info){
        this.itemView = itemView;
        this.info = info;
    }

    @Override
    public void onClick() {
        // Empty strings fill the last two arguments, where UserCardClickListener passes a block
        // and an rseat.
        UserCenterFragment.startUserCenter(itemView.getActivity(), info.uid, false, itemView.getFragment().getPageExtra(), "", "");
    }
}
