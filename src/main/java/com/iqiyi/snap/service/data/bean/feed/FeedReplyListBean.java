/*
 * Response holding one page of replies under a comment. It uses the same paging fields as the
 * comment list.
 */
package com.iqiyi.snap.service.data.bean.feed;

import com.iqiyi.snap.service.data.bean.BaseBean;
import com.iqiyi.snap.service.data.bean.ResponseBean;

import java.util.List;

public class FeedReplyListBean extends ResponseBean<FeedReplyListBean.FeedReplyListDataBean> {
    public static class FeedReplyListDataBean extends BaseBean{
        public List<FeedReplyListItemBean> content;
        public int page;
        public int size;
        public int totalPages;
        public int totalElements;
        public long index;
        public boolean hasMore;
    }

    /**
     * Each reply holds two user records, userInfo and replyUserInfo. Both reuse
     * FeedCommentListBean's user type, next to replyCommentId.
     */
    public static class FeedReplyListItemBean extends BaseBean{
        public long id;
        public FeedCommentListBean.FeedCommentListItemUserBean userInfo;
        public String addTime;
        public long replyCommentId;
        public String content;
        public FeedCommentListBean.FeedCommentListItemUserBean replyUserInfo;
    }
}
