package org.velreren.android.pingback.session;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

import org.velreren.android.pingback.internal.global.GlobalVariableUtils;

/**
 * In processes other than the main one, reloads the session each time the main process saves it.
 */
class SessionObserver extends ContentObserver {
    private final Context context;

    SessionObserver(Handler handler, Context context) {
        super(handler);
        this.context = context;
    }

    @Override
    public void onChange(boolean selfChange) {
        SessionManager.restore(GlobalVariableUtils.load(context));
    }
}
