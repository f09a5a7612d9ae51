/*
 * Thread that holds one message report and, when run, turns the PushChannel into an entity bit via
 * PushTypeUtils before calling PingBackAgent.sendPingBack() off the caller's thread.
 */
package push.pingback;

import android.content.Context;

import java.lang.ref.WeakReference;

import com.iqiyi.pushservice.PushChannel;
import com.iqiyi.pushservice.PushTypeUtils;

final class MessageStatsTask extends Thread {
    final Context context;
    final int pushType;
    final PushChannel statsMessage;
    final String extra;


    MessageStatsTask(Context context, int pushType, PushChannel entity, String extra) {
        this.context = context;
        this.pushType = pushType;
        this.statsMessage = entity;
        this.extra = extra;
    }

    @Override
    public void run() {
        Context ctx = new WeakReference<>(context).get();
        // An entity bit of -1 makes sendPingBack() substitute the configured channel mask.
        PingBackAgent.sendPingBack(ctx, pushType, PushTypeUtils.getEntityBit(statsMessage), extra);
    }

}
