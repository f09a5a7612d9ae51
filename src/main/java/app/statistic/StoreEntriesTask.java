/*
 * Database task that writes statistic events into Realm as CacheRecord rows, one per entry. Each
 * row is keyed by the event's statistic key and stores the event's JSON form as its value.
 */
package app.statistic;

import android.util.Pair;

import c.i.p.c.db.DBManager;
import app.cache.realm.CacheRecord;
import app.statistic.event.BaseEvent;
import com.iqiyi.snap.utils.JsonUtil;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

class StoreEntriesTask implements DBManager.DbTask {

  /**
   * StatisticManager
   */
  final StatisticManager owner;
  final List entries;

  StoreEntriesTask(StatisticManager owner, List entries) {
    this.owner = owner;
    this.entries = entries;
  }

  @Override
  public String getTag() {
    return owner.TAG + ".storeStatisticsEntrysToSql";
  }

  @Override
  public String getKey() {
    return null;
  }

  @Override
  public boolean execute(Realm realm) {
    List<CacheRecord> items = new ArrayList();
    for (Object obj : entries) {
      CacheRecord item = new CacheRecord();
      // Each entry must be a Pair of a BaseEvent and an Integer size. Any other shape throws
      // ClassCastException and aborts the task.
      Pair checkItem = (Pair) obj;
      item.setKey(((BaseEvent) checkItem.first).getStatisticKey());
      item.setSize((Integer) checkItem.second);
      item.setValue(JsonUtil.toJson(checkItem.first));
      items.add(item);
    }
    // All records built in the loop are written in a single insertOrUpdate call.
    realm.insertOrUpdate(items);
    return true;
  }
}
