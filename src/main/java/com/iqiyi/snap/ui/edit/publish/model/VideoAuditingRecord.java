/*
 * Realm-persisted form of an auditing item. It holds a feed id and two file paths. The transaction
 * tasks query it by the "feedId" field and copy it to and from VideoAuditingItem.
 */
package com.iqiyi.snap.ui.edit.publish.model;

import io.realm.RealmObject;


public class VideoAuditingRecord extends RealmObject {
    public long feedId;
    public String videoPath;
    public String coverPath;

    /**
     * Realm needs a public no-argument constructor to create instances.
     */
    public VideoAuditingRecord() {
    }

    public void setFeedId(long feedId) {
        this.feedId = feedId;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public long getFeedId() {
        return feedId;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
