/*
 * Runnable that defers CuccLoginHelper.doGetAccessCode with the captured context and callback;
 * requestAccessCode builds it when called off the main thread.
 */
package app.login.prefetch;

import android.content.Context;

import org.velreren.video.module.icommunication.Callback;

final class CuccPreCodeTask implements Runnable {
    final Context context;
    final Callback callback;

    CuccPreCodeTask(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        CuccLoginHelper.doGetAccessCode(context, callback);
    }
}
