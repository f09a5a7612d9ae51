/*
 * Runnable that defers CuccLoginHelper.doGetToken with the captured context, access code and
 * callback; authorizeWithToken builds it when the caller is not on the main thread.
 */
package app.login.prefetch;

import android.content.Context;

import org.velreren.video.module.icommunication.Callback;

final class CuccTokenTask implements Runnable {
    final Context context;
    final String accessCode;
    final Callback callback;

    CuccTokenTask(Context context, String accessCode, Callback callback) {
        this.context = context;
        this.accessCode = accessCode;
        this.callback = callback;
    }

    @Override
    public void run() {
        CuccLoginHelper.doGetToken(context, accessCode, callback);
    }
}
