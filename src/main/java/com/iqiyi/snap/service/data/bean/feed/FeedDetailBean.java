/*
 * Response for one feed's detail. The payload groups the author, the video file, interaction
 * counts, and text fields such as title, privacy, audit and times. Two flags sit on the outer
 * response, not on the payload.
 */
package com.iqiyi.snap.service.data.bean.feed;

import com.iqiyi.snap.service.data.bean.BaseBean;
import com.iqiyi.snap.service.data.bean.ResponseBean;

public class FeedDetailBean extends ResponseBean<FeedDetailBean.FeedDetailDataBean> {

    /**
     * Both flags start as false, isAuditing by Java's default and isShowFeedContent explicitly.
     */
    public boolean isAuditing;
    public boolean isShowFeedContent = false;

    public static class FeedDetailDataBean extends BaseBean{
        public long feedId;
        public FeedDetailUserBean user;
        public FeedDetailFileVOBean file;
        public FeedDetailInteractionBean interaction;
        public String privacy;
        public String title;
        public String description;
        public String audit;
        public String poi;
        public String createTime;
        public String updateTime;
    }

    public static class FeedDetailUserBean extends BaseBean{
        public long uid;
        public String nickname;
        public String icon;
        public boolean followed;
    }

    public static class FeedDetailFileVOBean extends BaseBean{
        public long id;
        public long feedId;
        public long uid;
        public long qipuId;
        public String staticCoverUrl;
        public long hotScore;
        public long fileSize;
        public String updateTime;
        public String createTime;
        public int width;
        public int height;
        public int duration;

        /**
         * Both dimensions must be positive: width 1080 with height 0 gives false.
         */
        public boolean isVideoResolutionValid(){
            return width > 0 && height > 0;
        }
    }

    public static class FeedDetailInteractionBean extends BaseBean{
        /**
         * Counts and the latest comment preview, with the commenter's uid and nickname, sit beside
         * the liked flag.
         */
        public long feedId;
        public long likeCount;
        public long commentCount;
        public boolean isLiked;
        public long commentUid;
        public String commentUidNickname;
        public String latestComment;
    }
}
