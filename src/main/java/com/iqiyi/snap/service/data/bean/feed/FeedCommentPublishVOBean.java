/*
 * Request body for publishing a comment: its text, plus reply, root comment and feed ids.
 */
package com.iqiyi.snap.service.data.bean.feed;

import com.iqiyi.snap.service.data.bean.BaseBean;

public class FeedCommentPublishVOBean extends BaseBean {
    public String content;
    public long replyId;
    public long rootCommentId;
    public long feedId;
}
