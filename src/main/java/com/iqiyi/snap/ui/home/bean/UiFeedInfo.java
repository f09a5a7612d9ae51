/*
 * UI-side model of one feed entry that combines author, comment, video and counters. Its clone
 * replaces the three nested objects with their own clones.
 */
package com.iqiyi.snap.ui.home.bean;

import com.iqiyi.snap.service.data.bean.BaseBean;
import com.iqiyi.snap.service.data.bean.feedlist.FeedBean;

public class UiFeedInfo extends BaseBean implements Cloneable {

    public long id;
    // 描述
    public String description;
    // 作者
    public UiBloggerInfo user = new UiBloggerInfo();

    public String title;
    // 点赞
    public long likedCount;
    // 评论
    public long commentCount;

    public UiCommentInfo comment = new UiCommentInfo();

    public UiVideoInfo video = new UiVideoInfo();

    public boolean liked;

    public boolean isRecommend;

    public FeedBean.RecommendInfo recommendInfo;

    public long playCount;

    public String createTime;

    public String updateTime;

    public boolean followed;

    public boolean isShown;

    @Override
    public Object clone() {
        UiFeedInfo uiFeedInfo = null;
        try {
            uiFeedInfo = (UiFeedInfo) super.clone();
            // Relies on user, comment and video being non-null, as their initializers make them. A
            // null one throws here, and the catch then returns the partly copied object;
            // recommendInfo is never cloned and stays shared.
            uiFeedInfo.user = (UiBloggerInfo) user.clone();
            uiFeedInfo.comment = (UiCommentInfo) comment.clone();
            uiFeedInfo.video = (UiVideoInfo) video.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uiFeedInfo;
    }
}
