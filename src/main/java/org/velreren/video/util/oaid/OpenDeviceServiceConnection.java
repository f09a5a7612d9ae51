/*
 * Connection to the external service bound by OaidClient.bindOaidService. On connect it reads the
 * oaid once, saves it with a timestamp through the client, and unbinds, so the binding lasts only
 * for this read.
 */
package org.velreren.video.util.oaid;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import vendor.hw.openid.aidl.OpenIdsService;

class OpenDeviceServiceConnection implements ServiceConnection {
    final OaidClient client;

    OpenDeviceServiceConnection(OaidClient client) {
        this.client = client;
    }

    private void unbindSelf() {
        Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
        intent.setPackage("com.huawei.hwid");

        try {
            client.context.unbindService(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onServiceConnected(ComponentName name, IBinder service) {
        OpenIdsService binder = OpenIdsService.Stub.asInterface(service);

        try {
            String oaid = binder.getOaid();
            binder.isTrackLimited();

            OaidInfo info = new OaidInfo();
            info.oaid = oaid;
            info.timeStamp = System.currentTimeMillis();
            // An empty oaid still reaches saveInfo; mergeFrom discards it, but the store is
            // rewritten and ready is set.
            client.saveInfo(client.context, info);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // Unbinding also runs after a RemoteException, so a failed read does not keep the binding.
        unbindSelf();
    }

    public void onServiceDisconnected(ComponentName name) {}
}
