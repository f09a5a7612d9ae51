/*
 * Runnable that defers CtccLoginHelper.doAuthorize with the captured context, access code and
 * callback; authorizeWithAccessCode builds it when the caller is not on the main thread.
 */
package app.login.prefetch;

import android.content.Context;

import org.velreren.video.module.icommunication.Callback;

final class CtccAccessCodeTask implements Runnable {
    final Context context;
    final String accessCode;
    final Callback callback;

    CtccAccessCodeTask(Context context, String accessCode, Callback callback) {
        this.context = context;
        this.accessCode = accessCode;
        this.callback = callback;
    }

    @Override
    public void run() {
        CtccLoginHelper.doAuthorize(context, accessCode, callback);
    }
}
