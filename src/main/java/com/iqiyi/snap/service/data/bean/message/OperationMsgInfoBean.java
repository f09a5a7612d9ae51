/*
 * Models the operation-notice list: a page of entries, each with an itype and a core record
 * holding the sender and an operation payload with title, subtitle, content, URL and cover.
 */
package com.iqiyi.snap.service.data.bean.message;

import com.iqiyi.snap.service.data.bean.BaseBean;

import java.util.List;

/**
 * <p>通知消息-运营消息
 */
public class OperationMsgInfoBean extends BaseMsgInfoBean {

    public OperationMsgDataBean data;

    public static class OperationMsgDataBean extends BaseMsgDataBean {
        public List<OperationMsgDataContentBean> content;
    }

    public static class OperationMsgDataContentBean extends BaseBean {
        public String itype;
        public OperationMsgDataContentCoreBean messageContent;
    }

    /**
     * Also used by HomeMsgOverviewInfoBean.ImMessageBean, so field changes affect both responses.
     */
    public static class OperationMsgDataContentCoreBean extends BaseBean {
        public String icon;
        public String timestamp;
        public String nickname;
        public long uid;
        public OperationMsgDataContentOperationBean operation;
    }

    /**
     * All five fields are Strings, including the link and cover.
     */
    public static class OperationMsgDataContentOperationBean extends BaseBean {
        public String content;
        public String title;
        public String url;
        public String subtitle;
        public String cover;
    }
}
