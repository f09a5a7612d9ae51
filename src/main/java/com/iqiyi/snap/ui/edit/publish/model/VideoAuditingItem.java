/*
 * In-memory copy of an auditing record: a feed id plus the paths of its video and cover files.
 * fromDB and toDB copy these three fields one by one between this bean and the Realm record.
 */
package com.iqiyi.snap.ui.edit.publish.model;

import com.iqiyi.snap.service.data.bean.BaseBean;


public class VideoAuditingItem extends BaseBean {
    public long feedId;
    public String videoPath;
    public String coverPath;

    public static VideoAuditingItem fromDB(VideoAuditingRecord record) {
        VideoAuditingItem item = new VideoAuditingItem();
        item.feedId = record.getFeedId();
        item.videoPath = record.getVideoPath();
        item.coverPath = record.getCoverPath();
        return item;
    }

    public static VideoAuditingRecord toDB(VideoAuditingItem item) {
        VideoAuditingRecord record = new VideoAuditingRecord();
        record.setFeedId(item.feedId);
        record.setVideoPath(item.videoPath);
        record.setCoverPath(item.coverPath);
        return record;
    }
}
