/*
 * Resolves a device id and caches it in a static field, reading it from the first non-empty source
 * in this order: memory, the current shared-config entry, a legacy preference, a file on external
 * storage, and finally an SDK-generated id. The value "0" counts as missing at every step.
 * loadWithFallback consumes a legacy plain-text file and migrates it into SecretFileStore.
 * saveDeviceId writes a new id back to both the config entry and the secret store.
 */
package device.identity;

import android.content.Context;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.velreren.baselib.utils.StringUtils;
import com.iqiyi.snap.common.Logger;
import lib.base.sdk.IdSdkHelper;
import org.velreren.basecore.io.FileIoUtils;
import org.velreren.basecore.sharedpref.CloudConfigUtils;
import org.velreren.basecore.sharedpref.SpUtils;
import org.velreren.basecore.storage.NoPermissionException;
import org.velreren.basecore.storage.StorageUtils;

import java.io.File;

public class DeviceIdProvider {
    /**
     * An empty string means the id is not yet resolved. getDeviceId, setDeviceId and saveDeviceId
     * fill it.
     */
    private static String deviceId = "";


    public static String getDeviceId(Context context) {
        if (!TextUtils.isEmpty(deviceId)) {
            Logger.verbose(TAG, "getQiyiId:from memory: ", deviceId);
            return deviceId;
        }

        String id = CloudConfigUtils.getFileString(context, "qyid_v1");
        if (!TextUtils.isEmpty(id) && !TextUtils.equals("0", id)) {
            Logger.verbose(TAG, "getQiyiId:from new sp file: ", id);
        } else {
            //读取旧的sp,不存在则读取sd卡文件,再不存在则由sdk生成
            id = SpUtils.getString(context, "QIYI_QIYIID", "");
            if (!TextUtils.isEmpty(id) && !TextUtils.equals("0", id)) {
                Logger.verbose(TAG, "getQiyiId:from old sp file: ", id);
            }else {
                // Only this branch writes the found id back to the shared-config entry, so the
                // next cold start returns from the first lookup. An id found in the legacy
                // preference is cached in memory but not copied.
                id = DeviceIdProvider.loadWithFallback(context, "qyid_v1.txt");
                if (!TextUtils.isEmpty(id) && !TextUtils.equals("0", id)) {
                    Logger.verbose(TAG, "getQiyiId:from sdcard file: ", id);
                    CloudConfigUtils.putFileString(context, "qyid_v1", id);
                } else {
                    // The SDK id is returned even when it is empty or "0". In that case
                    // saveDeviceId neither caches nor stores it, so the next call repeats the
                    // whole lookup.
                    id = IdSdkHelper.getSdkId(context);
                    DeviceIdProvider.saveDeviceId(context, id);
                    Logger.debug(TAG,"getQiyiId: use iqsdk biqid");
                    return id;
                }
            }
        }
        deviceId = id;
        return deviceId;
    }

    private static String loadWithFallback(Context context, String idFile) {
        // Reading the legacy file deletes it, so a value is migrated only once. If the value is
        // "0" after trimming, it is returned but not written to the secret store, and getDeviceId
        // then rejects it.
        String id = readFromSdcardFile(context, idFile);
        if (StringUtils.isEmpty(id)) {
            id = SecretFileStore.readSecret(context, idFile);
        } else if (!"0".equals(id.trim())) {
            //migrate old file to aes store.
            SecretFileStore.writeSecret(context, idFile, id);
        }
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        return "";
}

    private static final String TAG = "QyIdUtils";

    private static void saveToSecretStore(Context context, String id, String idFile) {
        SecretFileStore.writeSecret(context, idFile, id);
    }

    /**
     * Updates only the in-memory copy and persists nothing. Empty or "0" values are ignored.
     */
    public static void setDeviceId(String id) {
        if (TextUtils.isEmpty(id) || TextUtils.equals("0", id)) {
            return;
        }
        Logger.debug(TAG, "update qyid from " + deviceId + " to " + id);
        deviceId = id;
    }

    /**
     * Reads a plain-text file from the hidden .ids folder in the public Downloads directory. The
     * file is deleted after any read, even an empty one, and missing permission or a missing
     * directory gives "".
     */
    private static String readFromSdcardFile(Context context, String key) {
        boolean hasPermission = ContextCompat.checkSelfPermission(context,
                "android.permission.WRITE_EXTERNAL_STORAGE") == 0;
        if (hasPermission) {
            File baseDir;
            try {
                baseDir = StorageUtils.getPublicDirectory(context, Environment.DIRECTORY_DOWNLOADS);
                if (baseDir == null) {
                    return "";
                }
            } catch (NoPermissionException e) {
                return "";
            }
            File mainDir = new File(baseDir, ".ids");
            if (mainDir.exists()) {
                File keyFile = new File(mainDir, key);
                if (keyFile.exists()) {
                    String data = FileIoUtils.readFile(keyFile.getAbsolutePath());
                    keyFile.delete();
                    if (!TextUtils.isEmpty(data)) {
                        return data;
                    }
                }
            }
        }
        return "";
    }

    /**
     * Rejects empty and "0". Otherwise it caches the id and writes it to the shared-config entry
     * and to the encrypted store, under the file name that getDeviceId reads.
     */
    private static void saveDeviceId(Context context, String id) {
        if (StringUtils.isEmpty(id)) {
            return;
        }
        if (TextUtils.equals("0", id)) {
            return;
        }
        deviceId = id;
        CloudConfigUtils.putFileString(context, "qyid_v1", id);
        saveToSecretStore(context, id, "qyid_v1.txt");
        Logger.verbose(TAG, "saveQiyiId: ", id);
    }

}
