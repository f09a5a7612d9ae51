/* Stand-in for the base receiver of the app's push SDK (a vendor SDK not served by any registry): delivers a
 * message handed to it as a broadcast (extras "kind", "content", "platform") to the matching callback, and so
 * the SDK's own broadcasts from the vendor channels (com.iqiyi.pushsdk.PUSH_MSG and its notification arrived
 * and click forms, extras "msg" and "type", the channel's id, which is the platform). */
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

    public static final String ACTION_PUSH = "com.iqiyi.pushsdk.PUSH_MSG";
    public static final String ACTION_PUSH_ARRIVED = ACTION_PUSH + ".notification_arrived";
    public static final String ACTION_PUSH_CLICKED = ACTION_PUSH + ".notification_click";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null && action.startsWith(ACTION_PUSH)) {
            String msg = intent.getStringExtra("msg");
            String channel = intent.getStringExtra("type");
            if (ACTION_PUSH_CLICKED.equals(action)) {
                onNotificationClicked(context, msg, channel);
            } else if (ACTION_PUSH_ARRIVED.equals(action)) {
                onNotificationArrived(context, msg, channel);
            } else {
                onMessage(context, msg, channel);
            }
            return;
        }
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
