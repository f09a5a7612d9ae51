/*
 * Receives the outcome of a comment started by FeedAddCommentClickAction and updates the list item
 * locally. It reads the item view and the feed through the parent action. It fills the feed's
 * latest-comment fields with the signed-in user's id and nickname, appends a new comment entry,
 * pushes the comment to FeedDataManager and redraws the item.
 */
package com.iqiyi.snap.ui.home.item;

import app.feed.data.FeedDataManager;
import app.passport.PassportService;

import com.iqiyi.snap.service.data.bean.feedlist.InteractionBean;
import com.iqiyi.snap.ui.feed.fragment.CommentSender;
import com.iqiyi.snap.ui.home.bean.UiFeedInfo;

import java.util.ArrayList;

class FeedCommentReplyCallback implements CommentSender.CommentResultListener {

    final FeedAddCommentClickAction parentAction;

    FeedCommentReplyCallback(FeedAddCommentClickAction parentAction) {
        this.parentAction = parentAction;
    }

    @Override
    public void onResult(boolean isFake, boolean isSucceed, long feedId, long replyId, String replyName, String content, long id) {
        FeedItemView itemView = parentAction.itemView;
        UiFeedInfo feedInfo = parentAction.feedInfo;
        itemView.logDebug("onReplyResult:isFake = " + isFake + ",isSucceed = " + isSucceed);
        // Only a result flagged isFake changes the item; isSucceed is only logged, so any other
        // result ends after the log line.
        if(isFake) {
            itemView.clickStatistic("play_comment", "send_comment");
            feedInfo.comment.uid = PassportService.getInstance().getUserIdLong();
            // The count rises by one on each call, so 7 becomes 8, and a second fake result for
            // the same comment would count twice.
            feedInfo.commentCount++;
            feedInfo.comment.content = content;
            feedInfo.comment.nikeName = PassportService.getInstance().getNickname();

            // The list is created on first use so that the add below works on a feed that had no
            // comments yet.
            if (feedInfo.comment.comments == null)
                feedInfo.comment.comments = new ArrayList<>();

            InteractionBean.CommentBean commentBean = new InteractionBean.CommentBean();
            commentBean.content = content;
            commentBean.feedOwner = feedInfo.user.uid;
            commentBean.userInfo = new InteractionBean.CommentBean.SnsCommentUser();
            commentBean.userInfo.uid = PassportService.getInstance().getUserIdLong();
            commentBean.userInfo.uname = PassportService.getInstance().getNickname();
            feedInfo.comment.comments.add(commentBean);
            FeedDataManager.getInstance().updateComment(feedInfo.comment);

            // The redraw comes last, after every field and the data manager are updated.
            itemView.setView();
        }
    }
}
