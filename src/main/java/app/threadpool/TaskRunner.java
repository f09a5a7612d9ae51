/*
 * Wraps a Task for the scheduled executor. It logs and runs the task's callable on a pool thread,
 * catching any Exception, and posts a non-null returned callable as a TaskResult on the default
 * EventBus for main-thread handling.
 */
package app.threadpool;

import com.iqiyi.snap.common.Logger;

import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;

class TaskRunner implements Callable<Void> {

    final ThreadPool pool;
    final ThreadPool.Task task;

    TaskRunner(ThreadPool pool, ThreadPool.Task task) {
        this.pool = pool;
        this.task = task;
    }

    @Override
    public Void call() {
        Callable<?> callback = null;
        try {
            Logger.logDebug(pool.getName(), "Task : " + task.name + " : start");
            callback = task.callable.call();
            Logger.logDebug(pool.getName(), "Task : " + task.name + " : finish : " + callback);
        } catch (Exception e) {
            Logger.logDebug(pool.getName(), "Task : " + task.name + " : exception : " + e);
        }
        if (callback != null)
            EventBus.getDefault().post(new ThreadPool.TaskResult(pool.getName(), task.name, callback));

        // Runs after both success and failure, so the pool's scheduledTasks map drops the finished
        // task.
        pool.scheduledTasks.remove(task);
        return null;
    }
}
