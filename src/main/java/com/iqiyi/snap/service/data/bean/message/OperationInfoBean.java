/*
 * Summarises the message-centre entry with an avatar, unread count, sender nickname and newest
 * message text.
 */
package com.iqiyi.snap.service.data.bean.message;

/**
 * <p>消息-消息中心
 */
public class OperationInfoBean extends BaseMsgInfoBean {

    public OperationDataBean data;

    public static class OperationDataBean extends BaseMsgDataBean {
        public String portraitUrl;
        public int unViewCount;
        /**
         * Typed String here, while HomeTopModuleDataBean keeps type as int.
         */
        public String type;
        public String nickname;
        public String newestMsg;
    }
}
