package com.iqiyi.vivopush.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.push.log.PushLogger;
import com.iqiyi.pushservice.PushChannel;
import com.vivo.push.sdk.b_2;
import im.util.ImLog;

import java.util.Map;

public class VivoPushMessageReceiver extends b_2 {

    private static final PushChannel pushType = PushChannel.VIVO_PUSH;

    // Reads the "data" entry of the message parameters, or "" when there are none
    private String extractData(Context ctx, c.o.a.e.b_2 msg){

        String result = "";
        Map<String, String> pushDataMap = msg.h();
        if(pushDataMap!=null){
            result = pushDataMap.get("data");
        }
        PushLogger.logDebugTagged("VivoPushMessageReceiver", "vivo content is:" + result);
        return result;
    }

    @Override
    public void a(Context context, c.o.a.e.b_2 uPSNotificationMessage) {
        PushLogger.logDebugTagged("VivoPushMessageReceiver", "onNotificationMessageClicked is called. " + uPSNotificationMessage.toString());
        String msg = extractData(context, uPSNotificationMessage);
        if(TextUtils.isEmpty(msg)){
            return;
        }
        this.sendNotificationClick(context, msg);
    }

    @Deprecated
    @Override
    public void a(Context context, String regId) {
        ImLog.logDebugDetail("VivoPushMessageReceiver","regId:" + regId);

        sendToken(context, regId);
    }

    public void sendNotificationClick(Context ctx, String msgContent) {
        PushLogger.writeTaggedLog("VivoPushMessageReceiver", "sendNotificationMsgClick = " + msgContent);
        Intent mIntent = new Intent();
        mIntent.setAction("com.iqiyi.pushsdk.PUSH_MSG.notification_click");
        mIntent.putExtra("msg", msgContent);
        mIntent.putExtra("type", String.valueOf(pushType.getValue()));
        mIntent.setPackage(ctx.getPackageName());
        ctx.sendBroadcast(mIntent);
    }

    public void sendToken(Context ctx, String token) {
        PushLogger.writeTaggedLog("VivoPushMessageReceiver", "sendToken = " + token);
        Intent intent = new Intent();
        intent.setAction("com.iqiyi.pushsdk.TOKEN_MSG");
        intent.putExtra("msg", token);
        intent.putExtra("type", String.valueOf(pushType.getValue()));
        intent.setPackage(ctx.getPackageName());
        ctx.sendBroadcast(intent);
    }
}
