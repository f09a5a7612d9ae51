/* Stand-in for the Xiaomi push SDK (a device service, not served by any registry): delivers a message handed
 * to it as a broadcast (action ACTION_MESSAGE, extras "kind" and "content") to the matching callback. */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String KIND_PASS_THROUGH = "pass_through";
    public static final String KIND_ARRIVED = "arrived";
    public static final String KIND_CLICKED = "clicked";
    public static final String KIND_REGISTER = "register";

    @Override
    public void onReceive(Context context, Intent intent) {
        String kind = intent.getStringExtra("kind");
        String content = intent.getStringExtra("content");
        if (KIND_REGISTER.equals(kind)) {
            // Registration here always succeeds, code 0 and no reason; the Xiaomi SDK can report
            // failure with a non-zero code.
            MiPushCommandMessage result = new MiPushCommandMessage("register", Collections.singletonList(content), 0, null);
            onCommandResult(context, result);
            onReceiveRegisterResult(context, result);
        } else if (KIND_ARRIVED.equals(kind)) {
            onNotificationMessageArrived(context, new MiPushMessage(content));
        } else if (KIND_CLICKED.equals(kind)) {
            onNotificationMessageClicked(context, new MiPushMessage(content));
        } else {
            onReceivePassThroughMessage(context, new MiPushMessage(content));
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    /**
     * Never called in this stub; the Xiaomi SDK calls it when needed permissions are missing.
     */
    public void onRequirePermissions(Context context, String[] permissions) {
    }
}
