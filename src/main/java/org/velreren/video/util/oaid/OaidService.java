/*
 * Bound service that owns an OaidClient, initialises it on a worker thread when created, and
 * broadcasts each saved result to every registered IOpenDeviceIdCallback. Clients read ids through
 * OaidServiceBinder, and each read first rebroadcasts the current info if the client is ready.
 */
package org.velreren.video.util.oaid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import base.core.utils.common.WorkerPool;

public class OaidService extends Service implements OaidClient.OaidCallback {
    RemoteCallbackList<IOpenDeviceIdCallback> callbacks;
    OaidClient oaidClient;

    /*package*/ final void notifyCurrentInfo() {
        if (oaidClient.isReady()) {
            onOaidInfo(oaidClient.getOaidInfo());
        }
    }

    private IBinder createBinder() {
        return new OaidServiceBinder(this);
    }

    private void startInit() {
        WorkerPool.getExecutor().submit(new OaidInitTask(this, getApplicationContext()));
    }

    @Override
    public void onOaidInfo(OaidInfo info) {
        // The lock serialises broadcasts, because RemoteCallbackList allows only one
        // beginBroadcast at a time and both saveInfo and binder reads can arrive here.
        synchronized (this) {
            final int N = callbacks.beginBroadcast();

            for (int i = 0; i < N; i++) {
                try {
                    // onResult is a blocking call, so a slow client delays the rest; a
                    // RemoteException is logged and the loop continues.
                    callbacks.getBroadcastItem(i).onResult(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            callbacks.finishBroadcast();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return createBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // setCallback comes before startInit so that the first saved result already reaches the
        // broadcast.
        oaidClient = new OaidClient();
        callbacks = new RemoteCallbackList<>();
        oaidClient.setCallback(this);

        startInit();
    }
}
