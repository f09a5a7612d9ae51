/*
 * Request body for publishing a reply. It holds commentId where the comment request holds
 * rootCommentId.
 */
package com.iqiyi.snap.service.data.bean.feed;

import com.iqiyi.snap.service.data.bean.BaseBean;

public class FeedReplyPublishVOBean extends BaseBean{
    public String content;
    public long replyId;
    public long commentId;
    public long feedId;
}
