/*
 * Receives Huawei push callbacks and turns them into broadcasts to the app's own package.
 * Notification opens and button clicks cancel the shown notification, resolve the message as a
 * notification and send a click broadcast. Pass-through messages are decoded as UTF-8, resolved
 * and broadcast unless the push filter rejects their message id. Tokens are broadcast as they
 * arrive. Each broadcast carries the text under "msg" and the Huawei channel id, as a string,
 * under "type".
 */
package com.iqiyi.hwpush.receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.push.PushManager;
import app.push.entity.PushMessageEntity;
import im.push.filter.PushFilter;
import app.push.log.PushLogger;
import app.push.type.MessageType;
import com.huawei.android.pushagent.PushReceiver;
import com.iqiyi.pushservice.PushChannel;
import com.iqiyi.pushservice.PushTypeUtils;

public class HwPushMessageReceiver extends PushReceiver {

    private static final PushChannel pushType = PushChannel.HW_PUSH;

    public static void sendNotificationClickBroadcast(Context context, String msg) {
        PushLogger.writeTaggedLog("HwPushMessageReceiver", "sendNotificationMsgClick = " + msg);
        Intent intent = new Intent();
        intent.setAction("com.iqiyi.pushsdk.PUSH_MSG.notification_click");
        intent.putExtra("msg", msg);
        intent.putExtra("type", String.valueOf(PushChannel.HW_PUSH.getChannelId()));
        // Setting the package limits delivery to receivers inside this app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void sendPushBroadcast(Context context, String msg) {
        Intent intent = new Intent();
        intent.setAction("com.iqiyi.pushsdk.PUSH_MSG");
        intent.putExtra("msg", msg);
        intent.putExtra("type", String.valueOf(PushChannel.HW_PUSH.getChannelId()));
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Empty hook called for plugin report events; a subclass can override it to act on the report
     * type and success flag.
     */
    public void onPluginReport(Context context, int reportType, boolean isSuccess) {

    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        if (Event.NOTIFICATION_OPENED.equals(event)
                || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // A missing id reads as 0, which skips the cancel, so only notifications that carried
            // an id are dismissed.
            int notifyId = extras.getInt("pushNotifyId", 0);
            if (0 != notifyId) {
                NotificationManager manager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
            String message = extras.getString("pushMsg");
            PushLogger.logDebugTagged("HwPushMessageReceiver", "onEvent message " + message + " event = " + event);
            // An empty message returns here, before super.onEvent below is called.
            if (TextUtils.isEmpty(message)) {
                return;
            } else {
                // Both message paths initialise the push manager with this context before
                // resolving the text.
                PushManager.INSTANCE.init(context, null);
                // The resolved entity is not used here; the click broadcast sends the raw message
                // string.
                PushTypeUtils.INSTANCE.resolveMessage(message, pushType, MessageType.MESSAGE_TYPE_NOTIFICATION);
                sendNotificationClickBroadcast(context, message);
            }
        } else if (Event.PLUGINRSP.equals(event)) {
            // A missing key yields -1 for the report type and false for success.
            final int reportType = extras.getInt("reportType", -1);
            final boolean isSuccess = extras.getBoolean("isReportSuccess", false);
            PushLogger.logDebugTagged("HwPushMessageReceiver", "onEvent receivePluginRsp reportType = " + reportType + " isSuccess = " + isSuccess);
            onPluginReport(context, reportType, isSuccess);
        }
        // Plugin responses, every other event type and non-empty notification events all reach the
        // base class here.
        super.onEvent(context, event, extras);
    }

    @Deprecated
    @Override
    public void onToken(Context context, String token, Bundle extras) {
        PushLogger.logDebugTagged("HwPushMessageReceiver", "onToken belongId = " + extras.getString("belongId"));
        if (!TextUtils.isEmpty(token)) {
            sendTokenBroadcast(context, token);
        }
    }

    @Override
    public boolean onPushMsg(Context context, byte[] message, Bundle extras) {
        try {
            PushLogger.logDebugTagged("HwPushMessageReceiver", "onPushMsg");
            // A null array throws here and, like an unsupported charset, lands in the catch, which
            // returns false.
            String content = new String(message, "UTF-8");
            if (TextUtils.isEmpty(content)) {
                return false;
            } else {
                PushLogger.logDebugTagged("HwPushMessageReceiver", "onPushMsg " + content);
				PushManager.INSTANCE.init(context, null);
                PushMessageEntity pushMessageEntity = PushTypeUtils.INSTANCE.resolveMessage(content, pushType, MessageType.MESSAGE_TYPE_PASS_THROUGH);
                // Filtering only suppresses the broadcast; the method still returns true once the
                // content is non-empty and resolved.
                if (!PushFilter.getInstance().shouldFilter(context, pushMessageEntity.getMessageId())) {
                    sendPushBroadcast(context, content);
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception; empty content returns false earlier.
        return false;
    }

    public void sendTokenBroadcast(Context context, String token) {
        PushLogger.logDebugTagged("HwPushMessageReceiver", "sendToken");
        Intent intent = new Intent();
        intent.setAction("com.iqiyi.pushsdk.TOKEN_MSG");
        intent.putExtra("msg", token);
        intent.putExtra("type", String.valueOf(PushChannel.HW_PUSH.getChannelId()));
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
