/*
 * Reloads statistics events saved as Realm CacheRecord rows into the in-memory queues of a
 * StatisticManager, as a task run through DBManager. execute reads every row and parses its JSON
 * value into the event class chosen by the row's size field. It groups the parsed events per type
 * and appends each group to the matching owner queue under the owner's lock. It then deletes every
 * CacheRecord row.
 */
package app.statistic;

import c.i.p.c.db.DBManager;
import app.cache.realm.CacheRecord;
import app.statistic.event.AppQuitEvent;
import app.statistic.event.AppStartupEvent;
import app.statistic.event.BaseEvent;
import app.statistic.event.BlockShowEvent;
import app.statistic.event.ClickEvent;
import app.statistic.event.FragmentEvent;
import app.statistic.event.PageShowEvent;
import app.statistic.event.QosEvent;
import com.iqiyi.snap.utils.JsonUtil;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.LinkedList;
import java.util.List;

class RestoreStatisticsTask implements DBManager.DbTask {
    @Override
    public String getTag() {
        // Reuses the manager's TAG as a prefix, e.g.
        // "StatisticManager.reStoreStatisticsEntrysFromSql".
        return owner.TAG + ".reStoreStatisticsEntrysFromSql";
    }

    /**
     * Manager whose queues receive the restored events and whose monitor guards those queues.
     */
    final StatisticManager owner;

    RestoreStatisticsTask(StatisticManager owner) {
        this.owner = owner;
    }

    @Override
    public boolean execute(Realm realm) {
        // The whole table is read. A row whose size matches no EventType is parsed by no branch,
        // but the delete at the end still removes it.
        RealmResults allRecords = realm.where(CacheRecord.class).findAll();
        // Events go into local lists first, so the owner's lock is held only for the appends and
        // not while JSON is parsed.
        List<BaseEvent> pageList = new LinkedList<BaseEvent>();
        List<BaseEvent> clickList = new LinkedList<BaseEvent>();
        List<BaseEvent> appStartList = new LinkedList<BaseEvent>();
        List<BaseEvent> appQuitList = new LinkedList<BaseEvent>();
        List<BaseEvent> blockShowList = new LinkedList<BaseEvent>();
        List<BaseEvent> qosList = new LinkedList<BaseEvent>();
        List<BaseEvent> videoPlayList = new LinkedList<BaseEvent>();
        for (int i = 0; i < allRecords.size(); i++) {
            CacheRecord record = (CacheRecord) allRecords.get(i);
            // The size field is compared against EventType.idx, e.g. a row with size 1 is parsed
            // as a ClickEvent and one with size 6 as a FragmentEvent.
            int idx = record.size;
            String value = record.value;
            if (idx == StatisticManager.EventType.page.idx) {
                PageShowEvent event = JsonUtil.fromJson(value, PageShowEvent.class);
                pageList.add(event);
            } else if (idx == StatisticManager.EventType.click.idx) {
                ClickEvent event = JsonUtil.fromJson(value, ClickEvent.class);
                clickList.add(event);
            } else if (idx == StatisticManager.EventType.appStartup.idx) {
                AppStartupEvent event = JsonUtil.fromJson(value, AppStartupEvent.class);
                appStartList.add(event);
            } else if (idx == StatisticManager.EventType.appQuit.idx) {
                AppQuitEvent event = JsonUtil.fromJson(value, AppQuitEvent.class);
                appQuitList.add(event);
            } else if (idx == StatisticManager.EventType.blockShow.idx) {
                BlockShowEvent event = JsonUtil.fromJson(value, BlockShowEvent.class);
                blockShowList.add(event);
            } else if (idx == StatisticManager.EventType.qos.idx) {
                QosEvent event = JsonUtil.fromJson(value, QosEvent.class);
                qosList.add(event);
            } else if (idx == StatisticManager.EventType.videoPlay.idx) {
                // the video play queue holds fragment events
                FragmentEvent event = JsonUtil.fromJson(value, FragmentEvent.class);
                videoPlayList.add(event);
            }
        }
        // Locks the same monitor as StatisticManager's synchronized code, so addEvent and
        // takeEvents never see a queue half filled. Restored events land behind any events queued
        // before this task ran. Their keys are not entered in the owner's pendingKeys, so a later
        // persistPending stores them again.
        synchronized (owner) {
            owner.pageQueue.addAll(pageList);
            owner.clickQueue.addAll(clickList);
            owner.appStartupQueue.addAll(appStartList);
            owner.appQuitQueue.addAll(appQuitList);
            owner.blockShowQueue.addAll(blockShowList);
            owner.qosQueue.addAll(qosList);
            owner.videoPlayQueue.addAll(videoPlayList);
        }
        // Removes every CacheRecord row, parsed or not, once the events are held in memory.
        realm.delete(CacheRecord.class);
        return true;
    }

    @Override
    public String getKey() {
        return null;
    }
}
