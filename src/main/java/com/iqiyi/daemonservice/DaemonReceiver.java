package com.iqiyi.daemonservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.iqiyi.daemonservice.config.DaemonClient;

/**
 * Wakes the persistent service of the daemon pair on any broadcast it is sent.
 */
public class DaemonReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        DaemonClient.startPersistent(context);
    }
}
