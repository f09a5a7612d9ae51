/*
 * Response to a feed publish. The payload repeats the feed's ids, author, title, description, poi
 * and times. Here audit is an int, while FeedDetailBean holds audit as a String.
 */
package com.iqiyi.snap.service.data.bean.feed;

import com.iqiyi.snap.service.data.bean.BaseBean;
import com.iqiyi.snap.service.data.bean.ResponseBean;

public class FeedPublishResponseBean extends ResponseBean<FeedPublishResponseBean.Data>{

    public static class Data extends BaseBean{
        public long feedId;
        public User user;
        public File file;
        public int audit;
        public String createTime;
        public String updateTime;
        public String title;
        public String description;
        public String poi;
    }

    public static class User extends BaseBean{
        public long uid;
        public String nickname;
        public String icon;
        public boolean followed;
    }

    /**
     * Only ids are carried for the uploaded file, not its size, cover or dimensions.
     */
    public static class File extends BaseBean{
        public long id;
        public long feedId;
        public long uid;
    }
}
