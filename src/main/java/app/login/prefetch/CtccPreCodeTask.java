/*
 * Runnable that defers CtccLoginHelper.doPreCode with the captured context and callback;
 * requestPreCode2 builds it when called off the main thread.
 */
package app.login.prefetch;

import android.content.Context;

import org.velreren.video.module.icommunication.Callback;

final class CtccPreCodeTask implements Runnable {
    final Context context;
    final Callback callback;

    CtccPreCodeTask(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        CtccLoginHelper.doPreCode(context, callback);
    }
}
