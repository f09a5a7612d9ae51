/* Stand-in for the base receiver of the app's push SDK (a vendor SDK not served by any registry): delivers a
 * message handed to it as a broadcast (extras "kind", "content", "platform") to the matching callback. */
package core.lib.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class BasePushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE = "core.lib.push.RECEIVE_MESSAGE";
    public static final String KIND_PEC = "pec";
    public static final String KIND_IM = "im";
    public static final String KIND_ARRIVED = "arrived";
    public static final String KIND_CLICKED = "clicked";

    @Override
    public void onReceive(Context context, Intent intent) {
        String kind = intent.getStringExtra("kind");
        String content = intent.getStringExtra("content");
        String platform = intent.getStringExtra("platform");
        if (KIND_PEC.equals(kind)) {
            onPECMsgReceived(context, content, intent.getStringExtra("pec_type"));
        } else if (KIND_IM.equals(kind)) {
            onIMPush(context, intent.getIntExtra("left_service_time", 0), content, intent.getLongExtra("service_id", 0L));
        } else if (KIND_ARRIVED.equals(kind)) {
            onNotificationArrived(context, content, platform);
        } else if (KIND_CLICKED.equals(kind)) {
            onNotificationClicked(context, content, platform);
        } else {
            onMessage(context, content, platform);
        }
    }

    public abstract void onPECMsgReceived(Context context, String pecMsg, String pecType);

    public abstract void onIMPush(Context context, int leftServiceTime, String userId, long serviceId);

    public abstract void onMessage(Context context, String passthroughMsg, String pushPlatform);

    public abstract void onNotificationArrived(Context context, String notifyMsg, String pushPlatform);

    public abstract void onNotificationClicked(Context context, String notifyMsg, String pushPlatform);
}
