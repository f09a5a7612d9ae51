/*
 * Bound Android service in the host process whose binder is a HostStub that serves module requests
 * sent from other processes.
 */
package org.velreren.video.module.icommunication.ipc;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Keep;

import org.velreren.video.module.icommunication.ipc.remote.ModuleManagerAidl;
import org.velreren.video.module.utils.LogUtils;

@Keep
public class HostService extends Service {

    private static final String TAG = "HostService";

    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.v(TAG, "HostService onBind....");
        return initBinder();
    }

    /**
     * Builds the binder handed back to binding clients: a new HostStub holding this service.
     */
    private ModuleManagerAidl.ModuleManagerAidlStub initBinder() {
        return new HostStub(this);
    }
}
