/*
 * Holds one blogger's profile as a code and message pair around a DataBean payload, as plain
 * public fields with no logic.
 */
package com.iqiyi.snap.service.data.bean.feedlist;

import com.iqiyi.snap.service.data.bean.BaseBean;

public class BloggerBean extends BaseBean{

    public String code;
    public String message;
    public DataBean data;

    /**
     * A non-static inner class, so creating one needs an enclosing BloggerBean instance;
     * RecBloggerListBean lists this same type.
     */
    public class DataBean extends BaseBean{

        public long uid;
        public String nickname;
        public String selfIntro;
        public String icon;
        public int gender;
        public int followed;
        public int feedsCount;
    }
}
