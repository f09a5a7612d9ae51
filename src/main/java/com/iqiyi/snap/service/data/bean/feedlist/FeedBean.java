/*
 * Describes one feed entry, linking its author (UserBean), media file (FileBean), interaction
 * counts (InteractionBean) and recommendation details. Creation and update times are kept as
 * Strings, not numbers.
 */
package com.iqiyi.snap.service.data.bean.feedlist;

import com.iqiyi.snap.service.data.bean.BaseBean;

public class FeedBean extends BaseBean{

    public long feedId;
    public long uid;
    public String title;
    public String description;
    public String poi;
    public String audit;
    public FileBean file;
    public UserBean user;
    /**
     * FileBean carries its own InteractionBean in interactionVO, so one feed can hold two
     * interaction objects.
     */
    public InteractionBean interaction;
    public String createTime;
    public String updateTime;
    public RecommendInfo recommendInfo;

    /**
     * Static nested, so it can be created without a FeedBean instance.
     */
    public static class RecommendInfo extends BaseBean{
        public String recommendSource; //推荐来源
        public int rank; //排名
        public String recommendArea; //曝光资源位
        public int bstp;
        public String bucket;
        public String ext;
        public int type; // Feed 类型
        public String eventId; // 事件 id
    }
}
