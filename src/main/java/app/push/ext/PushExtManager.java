/*
 * Turns a raw push message into PushExtData, sends it as an in-app broadcast, and passes it to the
 * static listener if one is set. processMessage returns true only when parsing succeeds and the
 * later steps do not throw; any exception is printed and yields false.
 */
package app.push.ext;

import android.content.Context;
import android.content.Intent;

import app.push.log.PushLogger;

import com.iqiyi.pushservice.PushChannel;

public class PushExtManager {
    /**
     * Single static listener shared by all callers; when it is null, processMessage only
     * broadcasts.
     */
    private static PushExtListener listener;

    /**
     * 解析拓展推送消息，成功时广播并通知监听者
     */
    public static boolean processMessage(Context ctx, String msg){
        boolean succ = false;
        try{
            PushExtData data = PushExtData.parse(msg);
            if(data != null){
                PushLogger.logDebugTagged("PushExtManager","processMessage, ext:" + data);
                broadcastExt(ctx, data);
                if(listener != null){
                    PushLogger.logDebugTagged("PushExtManager","processMessage, onPushExtReceive");
                    listener.onPushExtReceive(data);
                }
                succ = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return succ;
    }

    /**
     * Sends the body as msg, the PEC channel id as a string under type, and the extension type as
     * pec_custom_type; setPackage limits delivery to this app.
     */
    public static void broadcastExt(Context ctx, PushExtData data) {
        Intent intent = new Intent();
        intent.setAction("com.iqiyi.pushsdk.PEC_MSG");
        intent.putExtra("msg", data.body);
        intent.putExtra("type", String.valueOf(PushChannel.PEC.getChannelId()));
        intent.putExtra("pec_custom_type", data.type);
        intent.setPackage(ctx.getPackageName());
        ctx.sendBroadcast(intent);
    }

    public interface PushExtListener {
        void onPushExtReceive(PushExtData data);
    }

}
