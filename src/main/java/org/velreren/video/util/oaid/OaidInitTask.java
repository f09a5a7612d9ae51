/*
 * Runs the client's init for OaidService on a worker thread, since init reads storage, uses
 * reflection, starts the SDK and binds a service.
 */
package org.velreren.video.util.oaid;

import android.content.Context;

class OaidInitTask implements Runnable {
    final OaidService service;
    final Context context;

    OaidInitTask(OaidService service, Context context) {
        this.service = service;
        this.context = context;
    }

    @Override
    public void run() {
        service.oaidClient.init(context);
    }
}
