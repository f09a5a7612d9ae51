/*
 * Singleton that tracks auditing items in a map keyed by feed id and mirrors every change to the
 * database through queued tasks. Creating the instance queues a load of the stored records.
 * addItem and takeItem change the map under its lock and then queue the matching write or delete.
 */
package com.iqiyi.snap.ui.edit.publish.model;

import c.i.p.c.db.DBManager;

import java.util.HashMap;
import java.util.Map;


public class VideoAuditingManager {
    private static VideoAuditingManager instance;

    /**
     * This map is shared with the load task, and every access shown here locks on it.
     */
    final Map<Long, VideoAuditingItem> items = new HashMap<>();

    private VideoAuditingManager() {
        DBManager.getInstance().enqueue(new LoadAuditingItemsTransaction(this));
    }

    public static synchronized VideoAuditingManager getInstance() {
        if (instance == null) {
            instance = new VideoAuditingManager();
        }
        return instance;
    }

    // A status of "0" drops the item from memory and from the database.
    public VideoAuditingItem takeItem(long feedId, String status) {
        // A null return means the feed id is unknown or the status was "0". Any other status
        // leaves the item in place and returns it. For example, takeItem(42, "0") on a known item
        // returns null and queues deletion of its record and files.
        VideoAuditingItem item;
        synchronized (items) {
            item = items.get(feedId);
            if (item != null && "0".equals(status)) {
                items.remove(feedId);
                item = null;
                DBManager.getInstance().enqueue(new RemoveAuditingItemTransaction(this, feedId));
            }
        }
        return item;
    }

    public void addItem(VideoAuditingItem item) {
        synchronized (items) {
            // A second item with the same feed id replaces the first one in the map.
            items.put(item.feedId, item);
        }
        DBManager.getInstance().enqueue(new AddAuditingItemTransaction(this, item));
    }
}
