/* Stand-in for the vivo push SDK (a device service, not served by any registry): delivers a message handed to
 * it as a broadcast (action ACTION_MESSAGE, extra "data" or "regId") to the matching callback. */
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

import java.util.Collections;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE = "com.vivo.pushclient.action.RECEIVE";

    @Override
    public void onReceive(Context context, Intent intent) {
        String regId = intent.getStringExtra("regId");
        if (regId != null) {
            onReceiveRegId(context, regId);
            return;
        }
        String data = intent.getStringExtra("data");
        onNotificationMessageClicked(context, new UPSNotificationMessage(
                data == null ? Collections.<String, String>emptyMap() : Collections.singletonMap("data", data)));
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
    }

    public void onReceiveRegId(Context context, String regId) {
    }
}
