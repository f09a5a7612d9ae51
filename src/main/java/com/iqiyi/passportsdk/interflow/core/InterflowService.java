/*
 * Android service that gives every bind a new ServiceStub, all sharing this service's one
 * dispatcher; destroying the service releases the dispatcher's registered callbacks.
 */
package com.iqiyi.passportsdk.interflow.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 互通sdk使用的服务进程
 */

public class InterflowService extends Service {

    InterflowDispatcher dispatcher = new InterflowDispatcher();

    @Override
    public IBinder onBind(Intent intent) {
        return new ServiceStub(this);
    }

    @Override
    public void onDestroy() {
        if (dispatcher != null) {
            dispatcher.release();
        }
        super.onDestroy();
    }
}
