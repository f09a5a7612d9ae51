/*
 * Describes one pinned message module: avatar, description, unread count and two type codes.
 */
package com.iqiyi.snap.service.data.bean.message;

/**
 * <p>消息-置顶消息
 */

public class HomeTopModuleInfoBean extends BaseMsgInfoBean {

    public HomeTopModuleDataBean data;

    public static class HomeTopModuleDataBean extends BaseMsgDataBean {
        public String portraitUrl; //头像 url
        public int type;     // 模块类型
        public String desc;  //描述文案
        public long newMsgNum;//最新消息数
        public int moduleType;

        /**
         * Stored as an int id, unlike the avatar, which is a URL String.
         */
        public int portraitBgResId;

    }
}
