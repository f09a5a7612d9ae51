/*
 * Lets a signed-in user comment on a feed straight from the list. The click is logged first, then
 * the login check and the comment cloud-control switch are checked in turn. Only when both pass is
 * a comment editor opened, and its outcome goes to FeedCommentReplyCallback, which reads this
 * action's item view and feed.
 */
package com.iqiyi.snap.ui.home.item;

import app.home.account.AccountGuard;
import app.cloudcontrol.CloudControlService;

import com.iqiyi.snap.R;
import com.iqiyi.snap.ui.feed.fragment.CommentSender;
import com.iqiyi.snap.ui.home.bean.UiFeedInfo;
import com.iqiyi.snap.ui.home.view.ThrottledClickListener;

class FeedAddCommentClickAction extends ThrottledClickListener {

    final FeedItemView itemView;
    final UiFeedInfo feedInfo;

    FeedAddCommentClickAction(FeedItemView itemView, UiFeedInfo feedInfo) {
        this.itemView = itemView;
        this.feedInfo = feedInfo;
    }

    @Override
    public void onClick() {
        // This runs before the checks, so taps that end at the login prompt or the disabled tip
        // are counted too.
        itemView.clickStatistic("play_comment", "add_comment");

        if (!AccountGuard.requireLogin(itemView.getFragment()))
            return;

        if (!CloudControlService.getInstance().isEnabledDefault(CloudControlService.Scene.Comment, itemView.getFragment().getPageExtra(), "play_comment", itemView.getFragment().getStatisticParent().rpage)) {
            // When the switch is off, a tip is shown and no editor opens.
            itemView.getFragment().showTipRes(R.string.feed_detail_comment_disabled);
            return;
        }

        CommentSender commentSender = new CommentSender();
        commentSender.show3(feedInfo.id,0, 0, "", true, itemView.getFragment(), new FeedCommentReplyCallback(this));
    }
}
