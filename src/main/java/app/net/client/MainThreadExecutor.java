/*
 * Runs each submitted task later on the Android main thread by posting it to a new handler bound
 * to the main looper.
 */
package app.net.client;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

class MainThreadExecutor implements Executor {
    final OkHttpEngine owner;

    MainThreadExecutor(OkHttpEngine owner) {
        this.owner = owner;
    }

    @Override
    public void execute(Runnable runnable) {
        (new Handler(Looper.getMainLooper())).post(runnable);
    }
}
