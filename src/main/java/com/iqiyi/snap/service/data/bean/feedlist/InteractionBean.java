/*
 * Holds a feed's like and comment state, with nested comment, reply and commenter types. A comment
 * carries a list of replies, and each reply points back through rootCommentId and replyCommentId.
 */
package com.iqiyi.snap.service.data.bean.feedlist;

import com.iqiyi.snap.service.data.bean.BaseBean;

import java.util.List;

public class InteractionBean extends BaseBean{

    public long feedId;
    public long uid;
    public long commentCount;
    public long likeCount;
    public boolean isLiked;
    public List<CommentBean> comments;
    public String latestComment;
    public String commentUidNickname;

    /**
     * Static nested, so the comment, reply and user types can be created without an outer
     * instance.
     */
    public static class CommentBean extends BaseBean{

        public long feedId;
        public long id;
        public SnsCommentUser userInfo;
        public String addTime;
        public long replyCount;
        public String content;

        public long feedOwner;
        public List<ReplyBean> replies;

        /**
         * Reply entries carry both the author (userInfo) and the user being answered
         * (replyUserInfo).
         */
        public static class ReplyBean extends BaseBean{

            public long feedId;
            public long feedOwner;
            public long id;
            public long replyCommentId;
            public long rootCommentId;
            public SnsCommentUser userInfo;
            public SnsCommentUser replyUserInfo;
            public String addTime;
            public String content;
        }

        /**
         * Shared by CommentBean and ReplyBean, so changing it affects both.
         */
        public static class SnsCommentUser extends BaseBean{

            public long uid;
            public String uname;
            public String icon;
        }
    }
}
