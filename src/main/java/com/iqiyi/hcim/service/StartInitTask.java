/*
 * Runs IMService's one-time initialization on the service's single-thread executor, then marks it
 * started and fires the start callback.
 */
package com.iqiyi.hcim.service;

import im.util.ImLog;

class StartInitTask implements Runnable {
    final IMService service;

    StartInitTask(IMService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Checked again here because several tasks may be queued before the first one sets the
        // flag.
        if (service.started) {
            return;
        }
        service.initialize();
        // Set even when initialize logged an error, so initialization is not retried.
        service.started = true;

        ImLog.logDebug("IMService onStartCommand, init done.");

        try {
            IMServiceBinder.StartCallback startCallback = IMService.binder.getStartCallback();
            if (startCallback != null) {
                startCallback.onStart();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
