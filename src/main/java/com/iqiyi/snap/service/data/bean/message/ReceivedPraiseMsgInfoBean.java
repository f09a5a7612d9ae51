/*
 * Models the like-message list: a page of entries, each wrapping a core record with the sender,
 * the liked feed's id and cover, and deletion flags.
 */
package com.iqiyi.snap.service.data.bean.message;

import com.iqiyi.snap.service.data.bean.BaseBean;

import java.util.List;

/**
 * <p>互动消息-心动消息
 */
public class ReceivedPraiseMsgInfoBean extends BaseMsgInfoBean {

    public ReceivedPraiseMsgDataBean data;

    public static class ReceivedPraiseMsgDataBean extends BaseMsgDataBean {
        public List<ReceivedPraiseMsgDataContentBean> content;
    }

    /**
     * Extends BaseMsgDataBean, so every entry also carries index and hasMore beside itype.
     */
    public static class ReceivedPraiseMsgDataContentBean extends BaseMsgDataBean {
        public String itype;
        public ReceivedPraiseMsgDataContentCoreBean messageContent;// 真正心动的消息
    }

    /**
     * Deletion is tracked separately for the feed and the sending user.
     */
    public static class ReceivedPraiseMsgDataContentCoreBean extends BaseBean {
        public long uid;
        public String nickname;
        public String icon;
        public String copy;
        public String cover;
        public long feedId;
        public String timestamp;
        public boolean feedDeleted;
        public boolean userDeleted;//黑名单用户
    }
}
