/*
 * Collects statistics events in one in-memory queue per event type and posts them to the server
 * through ApiClient in batches taken from the front of each queue. addEvent routes an event to its
 * queue by class and then calls flushQueues, which takes up to batchSize events from each queue
 * holding enough and sends them as one JSON array request. Queue contents are guarded by this
 * instance's monitor. pendingKeys, guarded by its own lock, records events handed to the database
 * by persistPending so that each is stored once and can be released by deleteEntriesFromDB.
 */
package app.statistic;

import android.util.Pair;
import c.i.p.c.db.DBManager;
import app.net.api.ApiClient;
import app.statistic.event.AppQuitEvent;
import app.statistic.event.AppStartupEvent;
import app.statistic.event.BaseEvent;
import app.statistic.event.BlockShowEvent;
import app.statistic.event.ClickEvent;
import app.statistic.event.FragmentEvent;
import app.statistic.event.PageShowEvent;
import app.statistic.event.QosEvent;
import com.iqiyi.snap.utils.JsonUtil;
import com.iqiyi.snap.common.Logger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import okhttp3.ResponseBody;
import retrofit2.Call;

public class StatisticManager {
    /**
     * Logging tag, also used as the prefix of RestoreStatisticsTask's tag.
     */
    final String TAG = StatisticManager.class.getSimpleName();
    /**
     * Number of events a queue must hold before flushQueues sends from it, and the most taken per
     * send. With 1, every non-empty queue is eligible at once.
     */
    private int batchSize = 1;
    int maxCacheSize = 200;

    /**
     * if true, send statistics as json array in batch
     */
    private boolean useBatchSend = true;

    /**
     * Each idx equals the position of the matching queue in eventQueues and is the type code
     * RestoreStatisticsTask compares with stored rows.
     */
    enum EventType {
        page(0),
        click(1),
        appStartup(2),
        appQuit(3),
        blockShow(4),
        qos(5),
        videoPlay(6);

        public int idx;

        EventType(int idx) {
            this.idx = idx;
        }
    }

    private static StatisticManager instance;

    /**
     * Keep the correct order of {EventType}.
     */
    private List<LinkedList<BaseEvent>> eventQueues = null;

    /**
     * Statistic keys of events already passed to StoreEntriesTask, so persistPending skips them
     * next time. deleteEntriesFromDB removes keys from it again.
     */
    private final Map<String, BaseEvent> pendingKeys = new HashMap<String, BaseEvent>();

    /**
     * Queues are appended at the tail and drained from the head, so events of one type go out in
     * arrival order.
     */
    LinkedList<BaseEvent> pageQueue = new LinkedList<BaseEvent>();
    LinkedList<BaseEvent> clickQueue = new LinkedList<BaseEvent>();
    LinkedList<BaseEvent> appStartupQueue = new LinkedList<BaseEvent>();
    LinkedList<BaseEvent> appQuitQueue = new LinkedList<BaseEvent>();
    LinkedList<BaseEvent> blockShowQueue = new LinkedList<BaseEvent>();
    LinkedList<BaseEvent> qosQueue = new LinkedList<BaseEvent>();
    LinkedList<BaseEvent> videoPlayQueue = new LinkedList<BaseEvent>();

    /**
     * Builds eventQueues in EventType order. Changing this order breaks the match between queue
     * index and idx.
     */
    private StatisticManager() {
        eventQueues = new ArrayList<LinkedList<BaseEvent>>();
        eventQueues.add(pageQueue);
        eventQueues.add(clickQueue);
        eventQueues.add(appStartupQueue);
        eventQueues.add(appQuitQueue);
        eventQueues.add(blockShowQueue);
        eventQueues.add(qosQueue);
        eventQueues.add(videoPlayQueue);
    }

    /**
     * Creates the single instance lazily. Synchronizing on the class keeps two first callers from
     * each building one.
     */
    public static synchronized StatisticManager getInstance() {
        if (instance == null) {
            instance = new StatisticManager();
        }
        return instance;
    }

    /**
     * Removes up to size events from the head of sourceQueue under the instance lock. It returns
     * fewer when the queue runs short, e.g. 3 queued with size 5 gives 3, and an empty list for an
     * empty queue.
     */
    private List<BaseEvent> takeEvents(LinkedList<BaseEvent> sourceQueue, int size) {
        List<BaseEvent> events = new ArrayList<BaseEvent>();
        synchronized (this) {
            for (int i = 0; i < size && sourceQueue.size() > 0; i++) {
                events.add(sourceQueue.removeFirst());
            }
        }
        return events;
    }

    /**
     * Picks the endpoint from the given event's class. App start, app quit, and FragmentEvent with
     * its subclasses go to behavior; QosEvent goes to qos; page, click and block show events fall
     * through to content.
     */
    private Call<ResponseBody> createJsonRequest(BaseEvent event, String jsonArray) {
        if (event instanceof AppStartupEvent
                || event instanceof AppQuitEvent
                || event instanceof FragmentEvent) {
            return ApiClient.getInstance().getMsgService().postBehaviorJson(jsonArray);
        } else if (event instanceof QosEvent) {
            return ApiClient.getInstance().getMsgService().postQosJson(jsonArray);
        }
        return ApiClient.getInstance().getMsgService().postContentJson(jsonArray);
    }

    /**
     * Same routing as createJsonRequest, but for a form-encoded request carrying one event's
     * params.
     */
    private Call<ResponseBody> createFormRequest(BaseEvent event, Map<String, String> params) {
        if (event instanceof AppStartupEvent
                || event instanceof AppQuitEvent
                || event instanceof FragmentEvent) {
            return ApiClient.getInstance().getMsgService().postBehaviorForm(params);
        } else if (event instanceof QosEvent) {
            return ApiClient.getInstance().getMsgService().postQosForm(params);
        }
        return ApiClient.getInstance().getMsgService().postContentForm(params);
    }

    /**
     * Appends the whole list to the queue chosen by its first element's class, so a list must hold
     * events of one type. A null or empty list, or a class matched by no branch, changes nothing.
     */
    synchronized void cacheSingleEntry(List<BaseEvent> events) {
        if (events != null && events.size() > 0) {
            int size = events.size();
            BaseEvent event = events.get(0);
            if (event instanceof PageShowEvent) {
                for (int i = 0; i < size; i++) {
                    pageQueue.add(events.get(i));
                }
            } else if (event instanceof ClickEvent) {
                for (int i = 0; i < size; i++) {
                    clickQueue.add(events.get(i));
                }
            } else if (event instanceof AppStartupEvent) {
                for (int i = 0; i < size; i++) {
                    appStartupQueue.add(events.get(i));
                }
            } else if (event instanceof AppQuitEvent) {
                for (int i = 0; i < size; i++) {
                    appQuitQueue.add(events.get(i));
                }
            } else if (event instanceof BlockShowEvent) {
                for (int i = 0; i < size; i++) {
                    blockShowQueue.add(events.get(i));
                }
            } else if (event instanceof QosEvent) {
                for (int i = 0; i < size; i++) {
                    qosQueue.add(events.get(i));
                }
            } else if (event instanceof FragmentEvent) {
                for (int i = 0; i < size; i++) {
                    videoPlayQueue.add(events.get(i));
                }
            }
        }
    }

    /**
     * Copies each property as key.toString() to value.toString(). Properties cannot hold null keys
     * or values, so no null check is needed.
     */
    private Map<String, String> toParamMap(BaseEvent event) {
        Map<String, String> params = new HashMap<String, String>();
        Properties properties = event.getParams();
        for (Map.Entry<Object, Object> entry : properties.entrySet()) {
            params.put(entry.getKey().toString(), entry.getValue().toString());
        }
        return params;
    }

    /**
     * Only keys still present in pendingKeys are removed and passed on, so an event that was never
     * stored or was already released adds nothing. The task is enqueued even when the list is
     * empty.
     */
    void deleteEntriesFromDB(List<BaseEvent> events) {
        List<String> pendingKeys2Delete = new ArrayList<String>();
        synchronized (pendingKeys) {
            for (BaseEvent event : events) {
                if (event != null) {
                    String key = event.getStatisticKey();
                    if (pendingKeys.containsKey(key)) {
                        pendingKeys.remove(key);
                        pendingKeys2Delete.add(key);
                    }
                }
            }
        }
        DeleteEntriesTask task = new DeleteEntriesTask(this, pendingKeys2Delete);
        DBManager.getInstance().enqueue(task);
    }

    /**
     * Joins each event's params as JSON, separated by commas inside brackets, e.g. two events give
     * "[{...},{...}]" and an empty list gives "[]".
     */
    private String toJsonArray(List<BaseEvent> events) {
        StringBuilder params = new StringBuilder();
        params.append('[');
        for (int i = 0; i < events.size(); i++) {
            if (i != 0) {
                params.append(',');
            }
            params.append(JsonUtil.toJson(events.get(i).getParams()));
        }
        params.append(']');
        return params.toString();
    }

    private void sendBatch(List<BaseEvent> events) {
        // An empty batch must return before the log line, because that line reads events.get(0).
        if (events.size() == 0) {
            return;
        }
        Logger.logDebug(TAG, "invokeSendStatistic : " + events.size() + ", " + events.get(0).getClass());
        // useBatchSend starts as true and is never reassigned here, so one JSON request per batch
        // is the path taken.
        if (useBatchSend) {
            sendAsJson(events);
        } else {
            sendEach(events);
        }
    }

    private void sendEach(final List<BaseEvent> events) {
        for (BaseEvent event : events) {
            Call<ResponseBody> call = createFormRequest(events.get(0), toParamMap(event));
            // Each event gets its own call and its own SendSingleCallback.
            ApiClient.getInstance().execute(call, new SendSingleCallback(this, event));
        }
    }

    private void sendAsJson(final List<BaseEvent> events) {
        String jsonParams = toJsonArray(events);
        Logger.logDebug(TAG, "invokeSendStatistic json : " + jsonParams);
        Call<ResponseBody> call = createJsonRequest(events.get(0), jsonParams);
        // The callback receives the events together with the exact JSON that was sent.
        ApiClient.getInstance().execute(call, new SendResultCallback(this, events, jsonParams));
    }

    /**
     * An event of a class matched by no branch is dropped, but flushQueues still runs.
     * FragmentEvent subclasses such as VideoPlayEvent and FragmentLeaveEvent all reach
     * videoPlayQueue.
     */
    public void addEvent(BaseEvent event) {
        synchronized (this) {
            LinkedList<BaseEvent> targetQueue = null;
            if (event instanceof ClickEvent) {
                targetQueue = clickQueue;
            } else if (event instanceof PageShowEvent) {
                targetQueue = pageQueue;
            } else if (event instanceof AppStartupEvent) {
                targetQueue = appStartupQueue;
            } else if (event instanceof AppQuitEvent) {
                targetQueue = appQuitQueue;
            } else if (event instanceof BlockShowEvent) {
                targetQueue = blockShowQueue;
            } else if (event instanceof QosEvent) {
                targetQueue = qosQueue;
            } else if (event instanceof FragmentEvent) {
                targetQueue = videoPlayQueue;
            }

            if (targetQueue != null) {
                targetQueue.add(event);
            }
        }
        // Flushing runs after the lock is released, so requests are built outside it. A single add
        // can trigger up to five sends.
        flushQueues();
    }

    /**
     * Loading runs as a DBManager task, so restored events appear in the queues only once that
     * task executes.
     */
    public void restoreFromDb() {
        RestoreStatisticsTask task = new RestoreStatisticsTask(this);
        DBManager.getInstance().enqueue(task);
    }

    /**
     * Snapshots queued events without removing them from their queues.
     */
    public void persistPending() {
        List<Pair<BaseEvent, Integer>> events = new ArrayList<Pair<BaseEvent, Integer>>();
        // Both locks are held so that no queue changes and deleteEntriesFromDB cannot release a
        // key during the scan. The order is always this instance first, then pendingKeys.
        synchronized (this) {
        synchronized (pendingKeys) {
            for (int i = 0; i < eventQueues.size(); i++) {
                List<BaseEvent> queue = eventQueues.get(i);
                for (int j = 0; j < queue.size(); j++) {
                    BaseEvent event = queue.get(j);
                    // An event is stored at most once while its key stays in pendingKeys. The pair
                    // records queue index i, which equals that queue's EventType idx.
                    if (!pendingKeys.containsKey(event.getStatisticKey())) {
                        pendingKeys.put(event.getStatisticKey(), event);
                        events.add(new Pair<BaseEvent, Integer>(event, i));
                    }
                }
            }
        }
        }
        // The actual storing happens later, when DBManager runs the task.
        StoreEntriesTask task = new StoreEntriesTask(this, events);
        DBManager.getInstance().enqueue(task);
    }

    public void flushQueues() {
        // At most five queues are served per call. With batchSize 1 and all seven queues
        // non-empty, the page through block show queues send one event each, and the qos and video
        // play queues wait for a later call.
        int sum = 5;
        int size = eventQueues.size();
        for (int i = 0; i < size; i++) {
            LinkedList<BaseEvent> queue = eventQueues.get(i);
            if (queue.size() >= batchSize) {
                sendBatch(takeEvents(queue, batchSize));
                sum--;
                if (sum <= 0) {
                    break;
                }
            }
        }
    }
}
