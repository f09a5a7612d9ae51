/*
 * Models the follow-message list: a code and msg from BaseMsgInfoBean, a page carrying index and
 * hasMore, and one entry per follower. Each entry holds the follower's fields directly and again
 * inside messageContent.
 */
package com.iqiyi.snap.service.data.bean.message;

import com.iqiyi.snap.service.data.bean.BaseBean;

import java.util.List;

/**
 * <p>互动消息-关注消息
 */
public class AttentionMsgInfoBean extends BaseMsgInfoBean {

    public AttentionMsgDataBean data;

    /**
     * Paging fields index and hasMore come from BaseMsgDataBean.
     */
    public static class AttentionMsgDataBean extends BaseMsgDataBean {
        public List<AttentionMsgDataContentBean> content;
    }

    /**
     * Holds both boolean isFollow and an int followed, so the follow state is held in two types.
     */
    public static class AttentionMsgDataContentBean extends BaseBean {
        public boolean isFollow;
        public boolean isFollowMe;
        public String copy;
        public String itype;
        /**
         * A nested copy of the sender's data, with its own isFollow and a userDeleted flag.
         */
        public AttentionMsgDataContentCoreBean messageContent;
        public long uid;
        public String nickname;
        public String icon;
        public long followTime;
        public int feedCount;//发布短视频的数量
        public int followed;//是否关注这个用户
        public boolean deleted;
        public String timestamp;
    }

    public static class AttentionMsgDataContentCoreBean extends BaseBean {
        public long uid;
        public String nickname;
        public String icon;
        public String copy;
        public String timestamp;
        public boolean isFollow;
        public boolean userDeleted;
    }
}
