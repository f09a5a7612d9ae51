/*
 * Relays vivo push callbacks as in-app broadcasts. A notification click has its "data" parameter
 * pulled out and, if it is non-empty, broadcast with the notification-click action. A registration
 * id is broadcast with the token action. Both broadcasts put the payload under "msg" and the vivo
 * channel id, as a string, under "type".
 */
package com.iqiyi.vivopush.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.push.log.PushLogger;
import com.iqiyi.pushservice.PushChannel;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import im.util.ImLog;

import java.util.Map;

public class VivoPushMessageReceiver extends OpenClientPushMessageReceiver {

    /**
     * Channel whose id fills the "type" extra of every broadcast sent here.
     */
    private static final PushChannel pushType = PushChannel.VIVO_PUSH;

    // Reads the "data" entry of the message parameters, or "" when there are none
    private String extractData(Context ctx, UPSNotificationMessage msg){

        String result = "";
        Map<String, String> pushDataMap = msg.getParams();
        if(pushDataMap!=null){
            // Map.get gives null when the key is absent, so the result can be null as well as "".
            result = pushDataMap.get("data");
        }
        PushLogger.logDebugTagged("VivoPushMessageReceiver", "vivo content is:" + result);
        return result;
    }

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage uPSNotificationMessage) {
        PushLogger.logDebugTagged("VivoPushMessageReceiver", "onNotificationMessageClicked is called. " + uPSNotificationMessage.toString());
        String msg = extractData(context, uPSNotificationMessage);
        // isEmpty treats null and "" alike, so a click without usable data sends no broadcast.
        if(TextUtils.isEmpty(msg)){
            return;
        }
        this.sendNotificationClick(context, msg);
    }

    @Deprecated
    @Override
    public void onReceiveRegId(Context context, String regId) {
        ImLog.logDebugDetail("VivoPushMessageReceiver","regId:" + regId);

        // The id is forwarded as given, without an empty or null check.
        sendToken(context, regId);
    }

    public void sendNotificationClick(Context ctx, String msgContent) {
        PushLogger.writeTaggedLog("VivoPushMessageReceiver", "sendNotificationMsgClick = " + msgContent);
        Intent mIntent = new Intent();
        mIntent.setAction("com.iqiyi.pushsdk.PUSH_MSG.notification_click");
        mIntent.putExtra("msg", msgContent);
        mIntent.putExtra("type", String.valueOf(pushType.getChannelId()));
        // setPackage limits delivery to receivers inside this app's own package.
        mIntent.setPackage(ctx.getPackageName());
        ctx.sendBroadcast(mIntent);
    }

    public void sendToken(Context ctx, String token) {
        PushLogger.writeTaggedLog("VivoPushMessageReceiver", "sendToken = " + token);
        Intent intent = new Intent();
        intent.setAction("com.iqiyi.pushsdk.TOKEN_MSG");
        intent.putExtra("msg", token);
        intent.putExtra("type", String.valueOf(pushType.getChannelId()));
        intent.setPackage(ctx.getPackageName());
        ctx.sendBroadcast(intent);
    }
}
