/*
 * Handles a throttled tap on a blogger's follow control. Nothing happens unless
 * AccountGuard.requireLogin returns true for the item view's fragment. After that, the blogger's
 * current followed flag picks the path: a not-followed blogger gets a "follow" statistic and a
 * direct follow, and a followed one gets an "unfollow" statistic and a confirmation dialog rather
 * than an immediate unfollow.
 */
package com.iqiyi.snap.ui.home.item;

import app.home.account.AccountGuard;

import com.iqiyi.snap.ui.home.bean.UiBloggerInfo;
import com.iqiyi.snap.ui.home.view.ThrottledClickListener;

class BloggerFollowClickListener extends ThrottledClickListener
{
    final BloggerInfoItemView itemView;
    final UiBloggerInfo bloggerInfo;

    BloggerFollowClickListener(BloggerInfoItemView view, UiBloggerInfo info)
    {
        itemView = view;
        bloggerInfo = info;
    }
    @Override
    public void onClick()
    {
        if(AccountGuard.requireLogin(itemView.getFragment()))
        {
            if(!bloggerInfo.followed)
            {
                itemView.clickStatistic("follow", bloggerInfo);
                itemView.follow(bloggerInfo);
            }
            else
            {
                itemView.clickStatistic("unfollow", bloggerInfo);
                itemView.showUnfollowDialog(bloggerInfo);
            }
        }
    }
}
