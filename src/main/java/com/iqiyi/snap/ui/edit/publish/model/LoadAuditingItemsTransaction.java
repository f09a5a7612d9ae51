/*
 * Fills the manager's in-memory map from every stored auditing record, keyed by feed id. The
 * manager's constructor queues this task once.
 */
package com.iqiyi.snap.ui.edit.publish.model;

import com.iqiyi.snap.common.Logger;
import c.i.p.c.db.DBManager;
import io.realm.Realm;
import io.realm.RealmResults;


class LoadAuditingItemsTransaction implements DBManager.DbTask {
    final VideoAuditingManager manager;

    LoadAuditingItemsTransaction(VideoAuditingManager manager) {
        this.manager = manager;
    }

    @Override
    public String getTag() {
        return "VideoAuditingManager_loadVideoAuditingItems";
    }

    @Override
    public boolean execute(Realm realm) {
        // The map's lock is held for the whole read. A takeItem or addItem call that arrives
        // during the load waits until the map is complete and never sees it half filled.
        synchronized (manager.items) {
            RealmResults<VideoAuditingRecord> list = realm.where(VideoAuditingRecord.class).findAll();
            for (int i = 0; i < list.size(); i++) {
                VideoAuditingRecord record = list.get(i);
                if (record != null) {
                    // If an item was already put under this feed id, for example by an earlier
                    // addItem, the stored record's copy replaces it. Among records that share a
                    // feed id, the last one read wins.
                    manager.items.put(record.getFeedId(), VideoAuditingItem.fromDB(record));
                    Logger.logDebug("VideoAuditingManager", "loadVideoAuditingItem : " + record.getFeedId() + ", " + record.getVideoPath() + ", " + record.getCoverPath());
                }
            }
        }
        return true;
    }

    @Override
    public String getKey() {
        return null;
    }
}
