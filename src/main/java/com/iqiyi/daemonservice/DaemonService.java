package com.iqiyi.daemonservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.iqiyi.daemonservice.config.DaemonClient;

/**
 * The daemon side of the pair: whenever it is started it starts the persistent service again.
 */
public class DaemonService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DaemonClient.startPersistent(this);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
