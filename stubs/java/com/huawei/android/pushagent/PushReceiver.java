/* Stand-in for the Huawei push SDK (a device service, not served by any registry): delivers a message handed
 * to it as a broadcast (action ACTION_MESSAGE) to onPushMsg, onEvent or onToken. */
package com.huawei.android.pushagent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class PushReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE = "com.huawei.android.push.intent.RECEIVE";

    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN, PLUGINRSP
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        String event = intent.getStringExtra("event");
        if (event != null) {
            onEvent(context, Event.valueOf(event), extras);
        } else if (intent.hasExtra("token")) {
            onToken(context, intent.getStringExtra("token"), extras);
        } else {
            byte[] msg = intent.getByteArrayExtra("msg_data");
            if (msg != null) {
                onPushMsg(context, msg, extras);
            }
        }
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle extras) {
        return false;
    }
}
