/*
 * Runs Realm work on a dedicated HandlerThread. Callers enqueue DbTasks into a shared locked list.
 * schedule either debounces them for up to 1000 ms or flushes at once. A TaskFlusher drains the
 * list, keeps the last task per key and runs the batch in one transaction. RealmInitializer is
 * posted first on the same thread to open the Realm and set realmReady. Storage-full errors show a
 * toast on the main thread.
 */
package c.i.p.c.db;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.iqiyi.snap.common.Logger;

import app.system.SystemInfoService;

import io.realm.Realm;
import io.realm.exceptions.RealmError;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Realm 管理器，负责 Realm 的初始化、访问、批处理
 *
 */
public class DBManager {
   private static DBManager instance = null;

   protected Realm realm;

   protected TaskFlusher initTask = null;
   protected boolean realmReady = false;
   protected final List<DbTask> pendingTasks = new ArrayList<>();

   protected SystemInfoService clock = SystemInfoService.getInstance(); // system time service

   /**
    * Everything posted to this handler, initialization included, runs in order on one thread. The
    * Realm is therefore opened and used on that thread only.
    */
   protected HandlerThread handlerThread = new HandlerThread("DBManager");
   protected Handler handler;

   protected DBManager() {
      handlerThread.start();
      handler = new Handler(handlerThread.getLooper());
      handler.post(new RealmInitializer(this));
   }

   public synchronized static DBManager getInstance() {
      if (instance == null) {
         instance = new DBManager();
      }
      return instance;
   }

   /**
    * Only errors whose message contains "No space left" are acted on. All others are ignored here.
    */
   void handleError(RealmError e) {
      if (e.getMessage().contains("No space left")) {
         // 提示用户存储空间不足
         new Handler(Looper.getMainLooper()).post(new LowStorageNotifier(this));
      }
   }

   public void enqueue(DbTask task) {
      schedule(task, false);
   }

   /**
    * Add db task to a queue, these task will be executed in one transaction.
    *
    * @param task  task to be executed in a transaction
    * @param force - set to true, the task will not wait anymore.
    */
   protected void schedule(DbTask task, boolean force) {
      if (task == null) return;

      synchronized (pendingTasks) {
         pendingTasks.add(task);
         int count = pendingTasks.size();
         // Elapsed time since the pending delayed flusher was created, or 0 if there is none.
         long delay = (initTask != null) ? clock.currentTimeMillis() - initTask.createdAt : 0;

         // Schedule immediately, or debounce a delay task
         if (force || count >= 200 || delay >= 1000) {
            if (initTask != null) {
               handler.removeCallbacks(initTask);
               initTask = null;
            }
            handler.post(new TaskFlusher());
         } else if (initTask == null) {
            initTask = new TaskFlusher();
            handler.postDelayed(initTask, 1000);
         }
      }
   }

   protected class TaskFlusher implements Runnable {
      /**
       * The creation time is what schedule uses to decide whether the debounce window has passed.
       */
      public long createdAt = clock.currentTimeMillis();

      public TaskFlusher() {
      }

      @Override
      public void run() {
         // Before initialization finishes, the list is left untouched. Pending tasks wait for a
         // later flush.
         if (!realmReady) return;

         List<DbTask> tasks = new ArrayList<>();
         // The list is copied and cleared under the lock, so schedule can keep adding tasks while
         // this batch runs outside it.
         synchronized (pendingTasks) {
            tasks.addAll(pendingTasks);
            pendingTasks.clear();
         }

         if (tasks.size() == 0) return;

         long start = clock.currentTimeMillis();

         // Remove conflict tasks
         Set<String> existKeySet = new HashSet<>();
         // The loop walks from newest to oldest, so only the last task with a given key survives.
         // For example, keys A, B, A become B, A. Tasks with null keys are never dropped.
         for (int i = tasks.size() - 1; i >= 0; i--) {
            DbTask task = tasks.get(i);
            if (task == null) continue;

            String key = task.getKey();
            if (key == null) continue;
            if (existKeySet.contains(key)) {
               tasks.remove(i);
            } else {
               existKeySet.add(key);
            }
         }

         // All tasks share one transaction. A task that returns false is only logged and does not
         // stop the commit.
         realm.beginTransaction(); // Begin transaction
         for (DbTask task : tasks) {
            if (task == null || !task.execute(realm)) {
               Logger.logWarning("DBManager", "Invoke task : failed : " + (task != null ? task.getTag() : null));
            }
         }
         realm.commitTransaction(); // Commit

         long cost = clock.currentTimeMillis() - start;
      }
   }

   /**
    * getKey groups tasks that supersede each other within one batch. getTag is used only in
    * failure logs.
    */
   public interface DbTask {
      String getKey();

      String getTag();

      boolean execute(Realm realm);
   }
}
