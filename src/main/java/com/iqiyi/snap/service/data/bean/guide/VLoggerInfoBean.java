/*
 * Groups guide modules, each with a name, an id and a list of users with short profiles.
 */
package com.iqiyi.snap.service.data.bean.guide;

import com.iqiyi.snap.service.data.bean.BaseBean;

import java.util.List;

public class VLoggerInfoBean extends BaseBean {

    public String code;
    public String msg;
    public List<VLoggerModuleDataBean> data;

    /**
     * Static nested, like VLoggerDataBean, so both can be built without a VLoggerInfoBean.
     */
    public static class VLoggerModuleDataBean extends BaseBean {

        public String guideName;
        public long guideId;
        public List<VLoggerDataBean> users;
    }

    public static class VLoggerDataBean extends BaseBean {

        public long uid;
        public String nickname;
        public String icon;
        public String selfIntro;
    }
}
