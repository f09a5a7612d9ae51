/*
 * Makes one connection attempt for the push manager. It first stops any pending retry task, then
 * connects. On success it marks the manager as started and stops retrying again; otherwise it asks
 * the manager to start retrying with the same device id and app id.
 */
package app.push.im;

import app.push.log.PushLogger;
import com.iqiyi.pushservice.PushChannel;

/* package */ class ConnectRunnable implements Runnable {

    final ImPushServiceManager manager;

    final String deviceId;
    final int appId;

    ConnectRunnable(ImPushServiceManager manager, String deviceId, int appId) {
        this.manager = manager;

        this.deviceId = deviceId;
        this.appId = appId;
    }

    @Override
    public void run() {
        manager.stopTryConnectTask();

        boolean effect = manager.connectImPush();
        PushLogger.logDebugTagged("ImPushServiceManager", "connect connectImPush result = " + effect);
        if (effect) {
            ImPushServiceManager.started = true;
            manager.stopTryConnectTask();
            PushLogger.logDebugTagged("ImPushServiceManager", "onImPushConnected pushType = " + PushChannel.TIGASE_PUSH.name());
        }
        else {
            manager.startTryConnect(false, deviceId, appId);
        }
    }
}
