/*
 * Delivers pass-through push payloads inside the app. sendMessage resolves the raw data to find
 * its message ID and asks PushFilter whether to drop it. If it is kept, the raw data goes out as a
 * broadcast addressed to the app's own package.
 */
package im.push.util;

import android.content.Context;
import android.content.Intent;

import app.push.entity.PushMessageEntity;
import im.push.filter.PushFilter;
import app.push.log.PushLogger;
import app.push.type.MessageType;

import com.iqiyi.pushservice.PushChannel;
import com.iqiyi.pushservice.PushTypeUtils;

public class PushUtils {

    public static void sendBroadcastMessage(Context context, int appID, String msg, long msgID) {
        ///发送broadcast message
        Intent intent = new Intent();
        intent.setAction("com.iqiyi.pushsdk.IM_PUSH_MSG");
        intent.putExtra("msg", msg);
        intent.putExtra("type", String.valueOf(PushChannel.TIGASE_PUSH.getChannelId()));
        intent.putExtra("im_push_appid", appID);
        intent.putExtra("im_push_msgid", msgID);
        // Setting the package limits delivery to receivers inside this app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void sendMessage(Context context, String data, int appID, long msgID) {
        // An appID of 0 passes this check; only negative values are rejected.
        if (context == null || appID < 0) {
            PushLogger.logDebugTagged("PushUtils", "sendMessage error appId = " + appID);
            return;
        }
        PushMessageEntity pushData = PushTypeUtils.INSTANCE.resolveMessage(data, PushChannel.TIGASE_PUSH, MessageType.MESSAGE_TYPE_PASS_THROUGH);
        String messageId = pushData.getMessageId();
        boolean isFilter = PushFilter.getInstance().shouldFilter(context, messageId);
        if (!isFilter) {
            sendBroadcastMessage(context, appID, data, msgID);
        }
    }

    public static boolean isType6(long flag) {
        // Takes bits 4 to 7 of the flag. For example, 0x65 gives 0x60 >> 4 = 6, so the result is
        // true, while 0x56 gives 5.
        long type = (flag & 0xf0L) >> 4;
        return 6 == (type & 0xf);
    }
}
