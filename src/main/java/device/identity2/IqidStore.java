/*
 * Persists a few id-fetch values by writing each one to both a preference store and a file store
 * under the same file name and key. Every getter reads the preference store first and asks the
 * file store only when that result looks unset, so one copy can stand in for the other. A getter
 * only sees what an earlier setter wrote to either store.
 */
package device.identity2;

import android.content.Context;
import android.text.TextUtils;

import core.app.sdk.device.store.FileStore;
import core.app.sdk.device.store.KeyValueStore;
import core.app.sdk.device.store.PreferenceStore;

public class IqidStore {

    /**
     * Both stores are static and shared by all callers; each setter writes preferences first, then
     * the file store.
     */
    private static KeyValueStore preferenceStore = new PreferenceStore();
    //备份存储，首选存储中读不到时从这里读取
    private static KeyValueStore fileStore = new FileStore();

    /**
     * Every key in this class lives under this one name in both stores.
     */
    private static final String DP_IQID_FILE_NAME = "iqid_v2";

    private static final String DP_KEY_CLOUD_IQID = "cloud_iqid";
    private static final String DP_KEY_OEM_OAID_INFO = "oem_oaid_info";
    private static final String DP_KEY_FETCH_INTERNAL = "fetch_iqid_interval";
    private static final String DP_KEY_LST_FETCH_TIME = "last_fetch_time";

    public static void setCloudIqid(Context context, String iqid) {
        preferenceStore.putString(context, DP_IQID_FILE_NAME, DP_KEY_CLOUD_IQID, iqid);
        fileStore.putString(context, DP_IQID_FILE_NAME, DP_KEY_CLOUD_IQID, iqid);
    }

    public static String getCloudIqid(Context context) {
        String iqid = preferenceStore.getString(context, DP_IQID_FILE_NAME, DP_KEY_CLOUD_IQID, "");
        // A null or empty preference value falls back to the file copy, which itself defaults to
        // an empty string.
        if (TextUtils.isEmpty(iqid)) {
            iqid = fileStore.getString(context, DP_IQID_FILE_NAME, DP_KEY_CLOUD_IQID, "");
        }
        return iqid;
    }

    public static void setFetchInterval(Context context, int interval) {
        preferenceStore.putInt(context, DP_IQID_FILE_NAME, DP_KEY_FETCH_INTERNAL, interval);

        fileStore.putInt(context, DP_IQID_FILE_NAME, DP_KEY_FETCH_INTERNAL, interval);
    }

    public static int getFetchInterval(Context context) {
        // 6 serves as both the default and the not-found marker: if preferences hold 6 the file
        // store is read too, and if neither has a value the result stays 6.
        int fetchInterval = 6;
        fetchInterval = preferenceStore.getInt(context, DP_IQID_FILE_NAME, DP_KEY_FETCH_INTERNAL, fetchInterval);
        if (fetchInterval == 6) {
            fetchInterval = fileStore.getInt(context, DP_IQID_FILE_NAME, DP_KEY_FETCH_INTERNAL, fetchInterval);
        }
        return fetchInterval;
    }

    public static void setLastFetchTime(Context context, long time) {
        preferenceStore.putLong(context, DP_IQID_FILE_NAME, DP_KEY_LST_FETCH_TIME, time);

        fileStore.putLong(context, DP_IQID_FILE_NAME, DP_KEY_LST_FETCH_TIME, time);
    }

    public static long getLastFetchTime(Context context) {
        long lastFetchTime = -1;
        lastFetchTime = preferenceStore.getLong(context, DP_IQID_FILE_NAME, DP_KEY_LST_FETCH_TIME, lastFetchTime);
        // Zero or negative counts as unset, so a stored time of 0 is replaced by the file copy, or
        // by -1 when the file has none.
        if (lastFetchTime <= 0) {
            lastFetchTime = fileStore.getLong(context, DP_IQID_FILE_NAME, DP_KEY_LST_FETCH_TIME, -1L);
        }
        return lastFetchTime;
    }

    public static void setOemOaidInfo(Context context, String oemOaidInfo) {
        preferenceStore.putString(context, DP_IQID_FILE_NAME, DP_KEY_OEM_OAID_INFO, oemOaidInfo);
        fileStore.putString(context, DP_IQID_FILE_NAME, DP_KEY_OEM_OAID_INFO, oemOaidInfo);
    }

    public static String getOemOaidInfo(Context context) {
        String info = preferenceStore.getString(context, DP_IQID_FILE_NAME, DP_KEY_OEM_OAID_INFO, "");
        if (TextUtils.isEmpty(info)) {
            info = fileStore.getString(context, DP_IQID_FILE_NAME, DP_KEY_OEM_OAID_INFO, "");
        }
        return info;
    }
}
