/*
 * Resolves resource names to absolute paths under a cloud_res storage directory, through one
 * lazily created shared instance. The directory is fixed when the instance is built. A name
 * resolves only if resourceMap holds an entry for it, and that entry's value is joined to the
 * directory.
 */
package app.cache.cloud;

import android.content.Context;
import android.text.TextUtils;

import app.identity.DeviceIdentity;

import com.iqiyi.snap.common.Logger;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.velreren.basecore.storage.StorageUtils;

public class CloudResourceCache {
    public static final String TAG = "a";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile CloudResourceCache instance;

    private String cloudPath = "";
    private Map<String, String> resourceMap = new ConcurrentHashMap<>();

    private CloudResourceCache() {
        cloudPath = resolveCacheDir(DeviceIdentity.getAppContext());
    }

    public static CloudResourceCache getInstance() {
        if (instance == null) {
            synchronized (CloudResourceCache.class) {
                if (instance == null) {
                    Logger.log(TAG, "mInstance = null");
                    instance = new CloudResourceCache();
                }
            }
        }
        return instance;
    }

    private String resolveCacheDir(Context context) {
        return StorageUtils.getDir(context, "cloud_res").getAbsolutePath();
    }

    /**
     * A null or empty name, or a name with no entry, gives an empty string. For example, the entry
     * icon -> x.png gives the directory plus the separator plus x.png.
     */
    public String resolvePath(String name) {
        Logger.logValues(TAG, "MAP SIZE:" + resourceMap.size());
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        if (resourceMap.containsKey(name)) {
            return cloudPath + File.separator + resourceMap.get(name);
        }
        return "";
    }

}
