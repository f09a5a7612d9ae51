/*
 * Timer task that retries the push connection. With an empty device id or a non-positive app id it
 * stops the retry task. Otherwise it calls connectImPush, and on success it marks the manager as
 * started and stops retrying.
 */
package app.push.im;

import android.text.TextUtils;

import app.push.log.PushLogger;
import com.iqiyi.pushservice.PushChannel;

import java.util.TimerTask;

/* package */ class TryConnectTask extends TimerTask {

    final ImPushServiceManager manager;

    final String deviceId;
    final int appId;

    TryConnectTask(ImPushServiceManager manager, String deviceId, int appId) {
        this.manager = manager;

        this.deviceId = deviceId;
        this.appId = appId;
    }

    @Override
    public void run() {
        PushLogger.logDebugTagged("ImPushServiceManager", "startTryConnectTask run deviceId = " + deviceId + " appid = " + appId);
        if (TextUtils.isEmpty(deviceId) || appId <= 0) {
            manager.stopTryConnectTask();
        }
        else {

            boolean effect = manager.connectImPush();
            PushLogger.logDebugTagged("ImPushServiceManager", "startTryConnectTask connectImPush result = " + effect);

            // A failed attempt neither stops the task nor starts a new one; only the result line
            // above is logged.
            if (effect) {
                ImPushServiceManager.started = true;
                manager.stopTryConnectTask();
                PushLogger.logDebugTagged("ImPushServiceManager", "onImPushConnected pushType = " + PushChannel.TIGASE_PUSH.name());
            }
        }
    }
}
