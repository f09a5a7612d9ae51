package org.velreren.basecore.db;

/**
 * A piece of database work: doInBackground runs on the database thread of DbTaskExecutor, and the
 * callback, when there is one, hears on the main thread that it is done.
 */
public abstract class DbTask {

    public interface Callback {
        void onFinished();
    }

    final Callback callback;

    public DbTask(Callback callback) {
        this.callback = callback;
    }

    protected abstract void doInBackground();
}
