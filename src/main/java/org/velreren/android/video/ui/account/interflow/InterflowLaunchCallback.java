/*
 * Callback for InterflowSdk.silentLoginWithUi. A success opens InterflowActivity from the given
 * activity with that activity's extras copied. An error is only logged as text.
 */
package org.velreren.android.video.ui.account.interflow;

import android.app.Activity;

import app.passport.settings.DebugLog;
import passport.http.HttpCallback;

final class InterflowLaunchCallback implements HttpCallback<String> {
    final Activity activity;

    InterflowLaunchCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String str) {
        InterflowActivity.startInterflow(this.activity);
    }

    @Override
    public void onError(Object obj) {
        DebugLog.log("InterflowActivity", String.valueOf(obj));
    }
}
