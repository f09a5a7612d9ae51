/*
 * Hands out one delegate, created on first request and reused afterwards. Its wrapContext returns
 * its argument unchanged and its prepareImage does nothing. Its postTask ignores the name and
 * queues the task on a shared background thread.
 */
package app.context.delegate;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.ImageView;

public class ContextDelegateSupplier implements ContextDelegateProvider {
    private ContextDelegate delegate;

    @Override
    public ContextDelegate getDelegate() {
        if(delegate == null) {
            this.delegate = new BackgroundContextDelegate();
        }

        return delegate;
    }

    private static class BackgroundContextDelegate implements ContextDelegate {
        private HandlerThread mThread;
        private Handler mHandler;
        private final Object lock = new Object();
        @Override
        public Context wrapContext(Context context) {
            return context;
        }

        @Override
        public void prepareImage(ImageView imageView) {

        }

        @Override
        public void postTask(Runnable runnable, String name) {
            // the worker thread is started lazily on the first task
            synchronized (lock) {
                // Creating the thread and its Handler under the lock means concurrent first calls
                // start only one thread.
                if (mThread == null) {
                    mThread = new HandlerThread("AppContextExecutor");
                    mThread.start();
                    mHandler = new Handler(mThread.getLooper());
                }
            }
            // Tasks run one at a time on that thread's Looper, in the order they were posted.
            mHandler.post(runnable);
        }
    }
}
