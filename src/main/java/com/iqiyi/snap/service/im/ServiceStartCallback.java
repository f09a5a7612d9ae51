/*
 * Responds to IMService starting by launching ClientService through the application context and
 * then logging in through the ImManager it was built with.
 */
package com.iqiyi.snap.service.im;

import android.content.ContextWrapper;
import android.content.Intent;

import com.iqiyi.hcim.service.IMServiceBinder;
import com.iqiyi.snap.app.SnapApplication;

class ServiceStartCallback implements IMServiceBinder.StartCallback {

    final ImManager manager;

    ServiceStartCallback(ImManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStart() {
        ContextWrapper app = SnapApplication.getInstance();
        // The start request is issued before login is called. ClientService's bind to IMService
        // still completes asynchronously afterwards.
        app.startService(new Intent(app, ClientService.class));

        manager.login();
    }
}
