/*
 * Summarises the message home screen: a latest icon and a count for likes, comments and follows,
 * plus a list of operation modules. Each module wraps an ImMessageBean whose content type comes
 * from OperationMsgInfoBean.
 */
package com.iqiyi.snap.service.data.bean.message;

import com.iqiyi.snap.service.data.bean.BaseBean;

import java.util.List;

/**
 * <p>消息-首页
 */
public class HomeMsgOverviewInfoBean extends BaseMsgInfoBean {

    public HomeMsgOverviewDataBean data;

    /**
     * Each of the three message kinds is a pair: a latest icon String and a long count.
     */
    public static class HomeMsgOverviewDataBean extends BaseBean {
        public String likeLatestIcon;//心动最新消息
        public long likeCount;//心动数量

        public String commentLatestIcon;//评论最新消息
        public long commentCount;//评论数量

        public String followLatestIcon;//关注最新消息
        public long followCount;//关注数量

        public List<OperationModuleDataBean> operationMessages;//操作最新消息
    }

    /**
     * 操作消息数据类
     */
    public static class OperationModuleDataBean extends BaseBean {
        public String icon;
        public long uid;
        public String nickname;
        public long unViewCount;
        public int type;

        public ImMessageBean imMessage;
    }

    /**
     * Reuses OperationMsgInfoBean.OperationMsgDataContentCoreBean, so changes there reshape this
     * payload too.
     */
    public static class ImMessageBean extends BaseBean {
        public String itype;

        public OperationMsgInfoBean.OperationMsgDataContentCoreBean messageContent;
    }


}
