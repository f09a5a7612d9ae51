/*
 * Deletes the stored record for one feed id together with its video and cover files on disk. The
 * manager queues this task after it has dropped the item from memory.
 */
package com.iqiyi.snap.ui.edit.publish.model;

import c.i.p.c.db.DBManager;
import com.iqiyi.snap.utils.FileUtil2;
import io.realm.RealmQuery;
import io.realm.Realm;


class RemoveAuditingItemTransaction implements DBManager.DbTask {
    final VideoAuditingManager manager;
    final long feedId;

    RemoveAuditingItemTransaction(VideoAuditingManager manager, long feedId) {
        this.manager = manager;
        this.feedId = feedId;
    }

    @Override
    public String getTag() {
        return "VideoAuditingManager_removeVideoAuditingItem";
    }

    @Override
    public boolean execute(Realm realm) {
        RealmQuery<VideoAuditingRecord> query = realm.where(VideoAuditingRecord.class);
        query.equalTo("feedId", Long.valueOf(feedId));
        // findFirst gives null when no record matches, for example when the record is already
        // gone. The task then changes nothing and still returns true.
        VideoAuditingRecord record = query.findFirst();
        if (record != null) {
            // Both paths are read before deleteFromRealm, because a deleted Realm object can no
            // longer be read.
            FileUtil2.deleteFileByPath(record.getVideoPath());
            FileUtil2.deleteFileByPath(record.getCoverPath());
            record.deleteFromRealm();
        }
        return true;
    }

    @Override
    public String getKey() {
        return null;
    }
}
