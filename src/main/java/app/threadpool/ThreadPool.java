/*
 * Named scheduled thread pool that runs Task objects after a delay. Each task is wrapped in a
 * TaskRunner, handed to a ScheduledThreadPoolExecutor built with a PoolThreadFactory, and tracked
 * in scheduledTasks until the runner removes it. The task's callable runs on a pool thread and may
 * return a follow-up callable, which travels as a TaskResult over EventBus to ThreadPoolService.
 */
package app.threadpool;

import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class ThreadPool {

    public static class Task {
        public String name;
        /**
         * Runs on a pool thread. A non-null returned Callable is later executed on the main thread
         * by ThreadPoolService, and null means there is no follow-up.
         */
        public Callable<Callable<?>> callable;
        public int delayMillis;// 毫秒
        public Task(String name, Callable<Callable<?>> callable, int delayMillis) {
            this.name = name;
            this.callable = callable;
            this.delayMillis = delayMillis;
        }
    }

    public static class TaskResult {
        public String threadName;
        public String taskName;
        public Callable<?> result;
        public TaskResult(String threadName, String taskName, Callable<?> result) {
            this.threadName = threadName;
            this.taskName = taskName;
            this.result = result;
        }
    }

    private String name;
    protected ThreadFactory threadFactory;
    protected ScheduledExecutorService executor;
    /**
     * Keyed by Task identity, because Task does not override equals or hashCode.
     */
    protected ConcurrentHashMap<Task, ScheduledFuture<?>> scheduledTasks;

    /**
     * Construct ThreadPool.
     *
     * @param name name text
     * @param poolSize pool size, 4 if not positive
     * @param priority thread priority
     */
    public ThreadPool(String name, int poolSize, int priority) {
        this.name = "ThreadPool." + name;
        threadFactory = new PoolThreadFactory(this, priority);
        // A zero or negative size becomes 4 core threads.
        if (poolSize <= 0) {
            poolSize = 4;
        }
        executor = new ScheduledThreadPoolExecutor(poolSize, threadFactory);
        scheduledTasks = new ConcurrentHashMap<>();
    }

    protected String getName() {
        return name;
    }

    public void schedule(Task task) {
        TaskRunner runner = new TaskRunner(this, task);
        // Scheduling the same Task object again replaces its map entry with the new future.
        scheduledTasks.compute(task, (key, previous) ->
                executor.schedule(runner, task.delayMillis, TimeUnit.MILLISECONDS));
    }
}
