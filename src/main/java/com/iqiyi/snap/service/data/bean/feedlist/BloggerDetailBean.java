/*
 * Holds a blogger's full profile as a code and message pair around a DataBean, including tags and
 * a list of recommended feeds.
 */
package com.iqiyi.snap.service.data.bean.feedlist;

import com.iqiyi.snap.service.data.bean.BaseBean;

import java.util.ArrayList;

public class BloggerDetailBean extends BaseBean{

    public String code;
    public String message;
    public DataBean data;

    /**
     * A non-static inner class that BloggerListBean reuses as its page element type, so field
     * changes here reshape both responses.
     */
    public class DataBean extends BaseBean{

        public long uid;
        public String icon;
        public String nickname;
        public String selfIntro;
        public int feedNumber;
        public boolean followStatus;
        /**
         * A numeric value, unlike the String timestamps used by FeedBean and FileBean.
         */
        public long birthday;
        public int gender;
        public boolean deleted;
        public String constellation;
        public ArrayList<String> tags;
        public ArrayList<FeedBean> recFeeds;
    }
}
