/*
 * Static entry point that answers getOaid first from an in-memory OaidInfo and then from the
 * stored JSON. Only when skipAsync is false does it fetch. The fetch path depends on the process:
 * the process named with the :plugin1 suffix initialises a local OaidClient directly, and any
 * other process binds OaidService through requestOaidInfo. Both paths merge their result into
 * cachedInfo under the class lock. On the main looper the fetch goes to a worker and the call
 * returns an empty string.
 */
package org.velreren.video.util.oaid;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import base.core.utils.common.ProcessUtils;
import base.core.utils.common.WorkerPool;

public class OaidManager {
    /**
     * Declared true, so getOaid returns only cached values and OaidClient.isEnabled stays false
     * until this flag is cleared.
     */
    public static boolean skipAsync = true;
    private static OaidClient client;
    private static OaidInfo cachedInfo;

    /**
     * Lazily creates the shared client; init applies only to the call that creates it, so a client
     * first made with init false stays uninitialised.
     */
    private static synchronized OaidClient getClient(Context context, boolean init) {
        if (client == null) {
            client = new OaidClient();

            if (init) {
                client.init(context);
            }
        }

        return client;
    }

    public static String getOaid(Context context) {
        if (cachedInfo != null && !TextUtils.isEmpty(cachedInfo.oaid)) {
            return cachedInfo.oaid;
        }

        OaidInfo info = OaidClient.loadCachedInfo(context);

        if (info != null && !TextUtils.isEmpty(info.oaid)) {
            cachedInfo = info;

            return info.oaid;
        }

        if (skipAsync) {
            return "";
        }


        // Fetching can block on binder calls, so the main thread hands it to WorkerPool and gets
        // an empty string; a later call may then find the merged cache.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            WorkerPool.getExecutor().submit(new DelayedOaidTask(context));
            return "";
        }

        return fetchOaid(context);
    }

    /**
     * Merges info into cachedInfo under the class lock and returns the merged oaid.
     */
    private static synchronized String mergeIntoCache(OaidInfo info) {
        if (cachedInfo == null) {
            cachedInfo = new OaidInfo();
        }

        cachedInfo.mergeFrom(info);

        return cachedInfo.oaid;
    }

    /**
     * In the named process only an enabled client contributes; otherwise the call returns the
     * empty string and that process stops OaidService.
     */
    private static String fetchFromClient(Context context, boolean secondaryProcess) {
        OaidClient client = getClient(context, true);
        String oaid;

        if (client.isEnabled()) {
            oaid = mergeIntoCache(client.getOaidInfo());
        }
        else {
            oaid = "";

            if (secondaryProcess) {
                stopOaidService(context);
            }
        }

        return oaid;
    }

    private static String fetchOaidSync(Context context) {
        OaidClient client = getClient(context, false);
        String oaid;

        try {
            // requestOaidInfo can return null before the bind completes, and mergeFrom ignores
            // null, so the call returns the cached oaid, which may be empty.
            oaid = mergeIntoCache(client.requestOaidInfo(context));
        } catch (Exception e) {
            oaid = "";
            e.printStackTrace();
        }

        return oaid;
    }

    static String fetchOaid(Context context) {
        return isPluginProcess(context) ? fetchFromClient(context, true) : fetchOaidSync(context);
    }

    private static boolean isPluginProcess(Context context) {
        return TextUtils.equals(ProcessUtils.getProcessName(context), context.getPackageName() + ":plugin1");
    }

    private static void stopOaidService(Context context) {
        Intent intent = new Intent(context, OaidService.class);
        intent.setPackage(context.getPackageName());
        context.stopService(intent);
    }
}
