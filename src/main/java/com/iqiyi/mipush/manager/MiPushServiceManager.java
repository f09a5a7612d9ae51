/*
 * Starts Mi push registration through one eagerly created instance. The static start logs and
 * delegates to startWork, which calls MiPushClient.registerPush only when a context and a
 * non-empty app id and key are present.
 */
package com.iqiyi.mipush.manager;

import android.content.Context;
import android.text.TextUtils;

import app.push.log.PushLogger;

import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * @see：MiPush
 * describe： 小米push服务管理类
 **/
public class MiPushServiceManager {

    private static final String TAG = "MiPushServiceManager";//小米推送日志Tag

    private static MiPushServiceManager instance = new MiPushServiceManager();

    private String appId;
    private String appKey;

    private MiPushServiceManager() {
    }

    public static void start(Context context) {
        PushLogger.logDebugTagged(TAG, "startWork");
        instance.startWork(context);
    }

    /**
     * 开始push
     */
    private void startWork(Context context) {
        // Each failing case sets a reason that is logged once below; success returns without
        // logging.
        String msg = "";
        if (context == null) {
            msg = "miStartWork context empty error";
        } else if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            msg = "miStartWork param error";
        } else {
            MiPushClient.registerPush(context, appId, appKey);
            return;
        }
        PushLogger.logDebugTagged(TAG, msg);
    }
}
