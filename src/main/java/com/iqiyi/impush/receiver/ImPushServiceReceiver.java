package com.iqiyi.impush.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.push.im.ImPushServiceManager;

/**
 * Wakes the own push connection: any broadcast sent to it starts the connection again when push
 * is allowed (the daemon's receiver on the persistent side).
 */
public class ImPushServiceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ImPushServiceManager.selfStart(context.getApplicationContext(), false, true);
    }
}
