/*
 * Describes one feed entry: its text, audit and privacy state, a deleted flag, and nested beans
 * for the video file, the author and the like and comment counters. PraisedFeedFragment reads
 * deleted and user.deleted to decide whether a card may open, and flips interaction.isLiked and
 * likeCount in place when the user taps like.
 */
package com.iqiyi.snap.ui.usercenter.bean;

import com.iqiyi.snap.service.data.bean.BaseBean;
import com.iqiyi.snap.ui.edit.publish.model.VideoAuditingItem;

public class FeedContentBean extends BaseBean {
    public String audit;
    public String createTime;
    /**
     * Checked together with user.deleted: a card whose feed or author is deleted shows a tip
     * instead of opening its detail page.
     */
    public boolean deleted;
    public String description;
    public long feedId;
    public FeedContentFileBean file;
    public FeedContentInteractionBean interaction;
    public String poi;
    public int privacy;
    public String title;
    public VideoAuditingItem videoAuditingItem;
    public String updateTime;
    public FeedContentUserBean user;

    public static class FeedContentUserBean extends BaseBean {
        public String icon;
        public long uid;
        public boolean followed;
        public String nickname;
        public boolean deleted;
    }

    public static class FeedContentInteractionBean extends BaseBean {
        public long commentCount;
        public long feedId;
        public String commentUidNickname;
        public long commentUid;
        public boolean isLiked;
        public long likeCount;
        public String latestComment;
    }

    public static class FeedContentFileBean extends BaseBean {
        public String createTime;
        public int duration;
        public long id;
        public long hotScore;
        public int width;
        public long uid;
        public String staticCoverUrl;
        public long qipuId;
        public int height;
        public long feedId;
        public String updateTime;
    }
}
