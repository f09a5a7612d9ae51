/*
 * Models the comment-message list: a page of entries, each wrapping a core record with the sender,
 * the feed, deletion flags and a CommentDataBean. The comment record keeps root and top comment
 * ids and text, so a reply can be shown with the comment it belongs to.
 */
package com.iqiyi.snap.service.data.bean.message;

import com.iqiyi.snap.service.data.bean.BaseBean;

import java.util.List;

/**
 * <p>互动消息-评论消息
 */
public class CommentMsgInfoBean extends BaseMsgInfoBean {

    public CommentMsgDataBean data;

    public static class CommentMsgDataBean extends BaseMsgDataBean {
        public List<CommentMsgDataContentBean> content;

    }

    /**
     * Extends BaseMsgDataBean, so every entry also carries index and hasMore fields, not just the
     * page.
     */
    public static class CommentMsgDataContentBean extends BaseMsgDataBean {
        public String itype;
        public CommentMsgDataContentCoreBean messageContent;// 真正评论的消息

    }

    /**
     * Three deletion flags cover the feed, the comment and the user separately.
     */
    public static class CommentMsgDataContentCoreBean extends BaseBean {
        public long uid;
        public long feedId;// 帖子 ID
        public String nickname;
        public String icon;
        public String timestamp;// 时间
        public CommentDataBean comment;// 评论相关信息
        public long topUid;// 顶层的用户 ID
        public String topNickname;// 顶层的用户名称
        public boolean feedDeleted;// 帖子是否被删除
        public String copy;// 文案
        public String cover;// 封面地址
        public boolean commentDeleted;// 评论是否被删除
        public boolean userDeleted;
    }

    /**
     * Keeps both the comment and its top comment, with ids and text for each.
     */
    public static class CommentDataBean extends BaseBean {
        public long rootCommentId;// 根评论的 ID
        public long commentId;// 评论 ID
        public String commentContent;// 评论内容
        public long topCommentId;// 顶层评论 ID
        public String topCommentContent;//顶层的评论内容
    }
}
