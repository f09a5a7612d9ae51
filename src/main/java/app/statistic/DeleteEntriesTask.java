/*
 * Database task that removes cached statistic records from Realm by matching each entry, as a
 * string, against the record's key field.
 */
package app.statistic;

import c.i.p.c.db.DBManager;
import app.cache.realm.CacheRecord;
import io.realm.Realm;
import io.realm.RealmObject;

import java.util.List;

class DeleteEntriesTask implements DBManager.DbTask {

  /**
   * StatisticManager
   */
  final StatisticManager owner;
  final List entries;

  DeleteEntriesTask(StatisticManager owner, List entries) {
    this.owner = owner;
    this.entries = entries;
  }

  @Override
  public String getTag() {
    return owner.TAG + ".deleteStatisticEntryFromSql";
  }

  @Override
  public String getKey() {
    return null;
  }

  @Override
  public boolean execute(Realm realm) {
    // Each entry must be a String or the cast throws. A key with no matching record is skipped,
    // and only the first match for each key is deleted.
    for (Object id : entries) {
      RealmObject event = realm.where(CacheRecord.class).equalTo("key", (String) id).findFirst();
      if (event != null) {
        event.deleteFromRealm();
      }
    }
    return true;
  }
}
