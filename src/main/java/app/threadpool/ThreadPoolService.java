/*
 * Process-wide holder of the thread pools, one per PoolType, all created eagerly when the
 * singleton is first requested. It also subscribes to the default EventBus so that follow-up
 * callables returned by pool tasks, which TaskRunner posts as TaskResult, run on the main thread.
 */
package app.threadpool;

import com.iqiyi.snap.common.Logger;

import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ThreadPoolService {

    public enum PoolType {
        /**
         * Both types have 4 threads and priority 5, which equals Thread.NORM_PRIORITY.
         */
        Default("Default", 4, 5),

        Data("Data", 4, Thread.NORM_PRIORITY);

        String name;
        int size;
        int priority;
        PoolType(String name, int size, int priority) {
            this.name = name;
            this.size = size;
            this.priority = priority;
        }
    }

    private static ThreadPoolService instance;
    protected ConcurrentHashMap<PoolType, ThreadPool> pools;

    private ThreadPoolService() {
        initPools();
    }

    public static synchronized ThreadPoolService getInstance() {
        if (instance == null) {
            instance = new ThreadPoolService();
        }
        return instance;
    }

    protected void createPool(PoolType type) {
        ThreadPool pool = new ThreadPool(type.name, type.size, type.priority);
        pools.put(type, pool);
    }

    public ThreadPool getPool(PoolType type) {
        // Returns null only for a type missing from pools; initPools creates both current types.
        return pools.get(type);
    }

    protected void initPools() {
        pools = new ConcurrentHashMap<>();
        createPool(PoolType.Default);
        createPool(PoolType.Data);

        // 监听TaskResult
        EventBus.getDefault().register(this);
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver on the main thread, so the follow-up callable may
     * update the UI. An Exception it throws is logged and dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskResult(ThreadPool.TaskResult result) {
        Logger.logDebug("ThreadPoolService", "TaskResult : " + result.threadName + ", " + result.taskName);
        try {
            result.result.call();
        } catch (Exception e) {
            Logger.logDebug("ThreadPoolService", "TaskResult : " + result.threadName + ", " + result.taskName + " : exception : " + e);
        }
    }
}
