/*
 * Completes ClientService's bind to IMService by storing the binder on the service and clears that
 * reference when the connection drops.
 */
package com.iqiyi.snap.service.im;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.iqiyi.hcim.service.IMServiceBinder;

class ClientServiceConnection implements ServiceConnection {

    final ClientService service;

    ClientServiceConnection(ClientService service) {
        this.service = service;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service0) {
        // The cast works only if IMService hands back an IMServiceBinder; any other binder type
        // throws ClassCastException here.
        service.imService = (IMServiceBinder) service0;
        service.imService.setMessageCallback(service);
        service.imService.setCommandCallback(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service.imService = null;
    }
}
