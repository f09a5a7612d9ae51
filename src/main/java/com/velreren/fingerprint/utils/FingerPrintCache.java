package com.velreren.fingerprint.utils;

import android.content.Context;
import android.text.TextUtils;

import com.velreren.fingerprint.storage.FingerPrintStorage;

import org.json.JSONObject;

/**
 * The fingerprint values held in memory for this process: the signed dfp with its expiry, the
 * device info (dim), and the payload built from them.
 */
public final class FingerPrintCache {

    public static volatile String dfp;
    public static volatile String expireAt;
    public static volatile String ttl;
    public static volatile long timestamp;
    public static volatile JSONObject cachedJson;
    private static volatile String dim;
    private static volatile boolean refresh;

    private FingerPrintCache() {
    }

    public static String getDfp() {
        return dfp;
    }

    public static String getDim() {
        return dim;
    }

    public static void setDim(String value) {
        dim = value;
    }

    /** Whether the request being sent is the last stage, whose failure is reported. */
    public static boolean isRefresh() {
        return refresh;
    }

    public static void setRefresh(boolean value) {
        refresh = value;
    }

    /**
     * Keeps a dfp the module handed out, in memory and in storage; an empty one is not kept.
     */
    public static void saveDfp(Context context, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        dfp = value;
        if (context != null) {
            new FingerPrintStorage(context).saveDfp(value);
        }
    }
}
