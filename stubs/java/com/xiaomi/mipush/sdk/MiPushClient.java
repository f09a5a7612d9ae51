/* Stand-in for the Xiaomi push SDK (a device service, not served by any registry): registering hands back a
 * registration id made from the app id, through the app's own receiver. */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
        Intent intent = new Intent(PushMessageReceiver.ACTION_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra("kind", PushMessageReceiver.KIND_REGISTER);
        intent.putExtra("content", "mi-" + appId + "-" + Integer.toHexString((context.getPackageName() + appKey).hashCode()));
        context.sendBroadcast(intent);
    }
}
