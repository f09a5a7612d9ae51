/*
 * Response holding one page of comments on a feed. The payload has the comment list plus paging
 * fields: page, size, totals, index and hasMore. Each comment carries its author record, a reply
 * count and a list of replies.
 */
package com.iqiyi.snap.service.data.bean.feed;

import com.iqiyi.snap.service.data.bean.BaseBean;
import com.iqiyi.snap.service.data.bean.ResponseBean;

import java.util.List;

public class FeedCommentListBean extends ResponseBean<FeedCommentListBean.FeedCommentListDataBean> {

    public static class FeedCommentListDataBean extends BaseBean{
        public List<FeedCommentListItemBean> content;
        public int page;
        public int size;
        public int totalPages;
        public int totalElements;
        public long index;
        public boolean hasMore;
    }

    public static class FeedCommentListItemBean extends BaseBean{
        public long id;
        public FeedCommentListItemUserBean userInfo;
        public String addTime;
        public String content;
        public int replyCount;
        /**
         * The reply entries reuse FeedReplyListBean's item type, so embedded replies and fetched
         * reply pages have the same shape.
         */
        public List<FeedReplyListBean.FeedReplyListItemBean> replies;
    }

    public static class FeedCommentListItemUserBean extends BaseBean{
        public long uid;
        public String uname;
        public String icon;
        public boolean deleted;
    }
}
