/*
 * Background job that opens the socket connection and, only after connectSocket returns,
 * synchronises standard time using the service as context.
 */
package com.iqiyi.hcim.service;

import im.connector.Connector;
import im.util.ImLog;
import im.util.StandardTimeUtils;

class ConnectServerTask implements Runnable {

    final IMService service;

    ConnectServerTask(IMService service) {
        this.service = service;
    }

    @Override
    public void run() {
        ImLog.logDebug("IMService connectServer on background");
        Connector.INSTANCE.connectSocket();
        StandardTimeUtils.syncStandardTime(service);
    }
}
