/*
 * Sends an ordered broadcast of the given action, limited to this app's own package; a null
 * context sends nothing.
 */
package im.util;

import android.content.Context;
import android.content.Intent;

/**
 * 向本应用发送有序广播
 */
public class BroadcastSender {

    public static void sendOrderedBroadcastTo(Context context, String action) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        context.sendOrderedBroadcast(intent, null);
    }
}
