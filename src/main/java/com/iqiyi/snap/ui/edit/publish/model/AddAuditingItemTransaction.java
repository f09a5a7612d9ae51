/*
 * Database task that writes one auditing item through Realm's insertOrUpdate, so that an item the
 * manager adds to memory is also stored across restarts.
 */
package com.iqiyi.snap.ui.edit.publish.model;

import c.i.p.c.db.DBManager;
import io.realm.Realm;


class AddAuditingItemTransaction implements DBManager.DbTask {
    final VideoAuditingManager manager;
    final VideoAuditingItem item;

    AddAuditingItemTransaction(VideoAuditingManager manager, VideoAuditingItem item) {
        this.manager = manager;
        this.item = item;
    }

    @Override
    public String getTag() {
        return "VideoAuditingManager_addVideoAuditingItem";
    }

    @Override
    public boolean execute(Realm realm) {
        // The item is a plain bean and not a Realm object, so it is first copied into a new
        // record, which is then written.
        realm.insertOrUpdate(VideoAuditingItem.toDB(item));
        return true;
    }

    @Override
    public String getKey() {
        return null;
    }
}
