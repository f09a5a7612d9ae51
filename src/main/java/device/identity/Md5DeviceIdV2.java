/*
 * Builds and persists an MD5-based device id along with the three raw values it is derived from:
 * IMEI, Android ID and MAC address. Each raw value, and the final id, is looked up in the same
 * order: a static in-memory copy, a shared-config entry, an external-storage file, and only then
 * the system API or a fresh hash. Whatever the API path produces, including the placeholder "0"
 * for a missing value, is written back to both the config entry and the encrypted file store, so
 * later calls read it from there. Values are normalized by replacing non-hex characters with 'Z'
 * and joined as imei_androidId_mac before hashing.
 */
package device.identity;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.velreren.baselib.utils.StringBuilderHolder;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.device.DeviceUtils;
import com.velreren.security.crypto.Md5Utils;
import app.identity.DeviceIdentity;
import com.iqiyi.snap.common.Logger;
import org.velreren.basecore.io.FileIoUtils;
import org.velreren.basecore.sharedpref.CloudConfigUtils;
import org.velreren.basecore.storage.NoPermissionException;
import org.velreren.basecore.storage.StorageUtils;

import java.io.File;

public class Md5DeviceIdV2 {
    /**
     * Used only as the log tag.
     */
    private static final String DEVICE_IDS = "DEVICE_MD5_QYID";
    /**
     * Static caches for the raw values. Once a cache is non-empty, including "0", its value is
     * returned without reading storage again.
     */
    private static String androidId;
    private static String imei;
    private static String macAddr;

    /**
     * In-memory copy of the id. The read and save paths keep it upper-cased, but updateDeviceIdV2
     * stores its argument as given.
     */
    private static String deviceIdV2;
    /**
     * Per-thread reusable builders, one for sanitizeHex and one for buildCompositeId, so the two
     * calls can nest without sharing a builder.
     */
    private static final ThreadLocal<StringBuilderHolder> hexBuilderPool = new HexBuilderThreadLocal();
    private static final ThreadLocal<StringBuilderHolder> idBuilderPool = new IdBuilderThreadLocal();


    /**
     * Returns the unhashed composite string in the same imei_androidId_mac form that
     * generateDeviceIdV2 hashes. For example, IMEI "12ab", no Android ID and MAC "ff:01" give
     * "12ab_0_ffZ01". Unlike the generator, it reads the IMEI on every API level.
     */
    public static String buildCompositeId(Context context) {
        String imei = getImeiV2(context);
        String macAddr = getMacAddrV2(context);
        String androidId = getAndroidIdV2(context);
        StringBuilder sb = idBuilderPool.get().obtain();
        if (TextUtils.isEmpty(imei)) {
            imei = "0";
        }
        if (TextUtils.isEmpty(macAddr)) {
            macAddr = "0";
        }
        if (TextUtils.isEmpty(androidId)) {
            androidId = "0";
        }
        sb.append(sanitizeHex(imei)).append("_")
                .append(sanitizeHex(androidId)).append("_")
                .append(sanitizeHex(macAddr));
        return sb.toString();
    }

    /**
     * Caches the upper-cased form but persists the id in the case it was given, which is why the
     * read paths upper-case again after loading.
     */
    public static void saveDeviceIdV2(Context context, String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        Logger.info(DEVICE_IDS, "saveQyIdV2:", id);
        Md5DeviceIdV2.deviceIdV2 = id.toUpperCase();
        // save sp
        CloudConfigUtils.putFileString(context, "md5_qyid", id);
        // save sdcard
        saveToSdcard(context, id, "md5_qyid.txt");
    }

    private static void saveToSdcard(Context context, String id, String fileName) {
        SecretFileStore.writeSecret(context, fileName, id);
    }

    /**
     * Changes only the in-memory copy and skips empty and "0". The value is neither upper-cased
     * nor persisted.
     */
    public static void updateDeviceIdV2(String id) {
        if (TextUtils.isEmpty(id) || TextUtils.equals("0", id)) {
            return;
        }
        Logger.debug(DEVICE_IDS, "update qyidv2 from " + deviceIdV2 + " to " + id);
        deviceIdV2 = id;
    }

    public static String getDeviceIdV2(Context context) {
        if (!TextUtils.isEmpty(deviceIdV2)) {
            Logger.info(DEVICE_IDS, "getQyIdV2:from memory...");
            return deviceIdV2;
        }
        // Any non-empty config entry is accepted here, whereas the file path below also rejects
        // "0".
        String id = CloudConfigUtils.getFileString(context, "md5_qyid");
        if (!TextUtils.isEmpty(id)) {
            Logger.info(DEVICE_IDS, "getQyIdV2:from sp...");
            deviceIdV2 = id.toUpperCase();
            return deviceIdV2;
        }

        // A value found in the file is copied into the config entry, so the next cold start stops
        // at the lookup above.
        id = loadFromStorage(context, "md5_qyid.txt");
        if (!TextUtils.isEmpty(id) && !"0".equals(id)) {
            Logger.info(DEVICE_IDS, "getQyIdV2:from file...");
            deviceIdV2 = id.toUpperCase();
            //sync to sp
            CloudConfigUtils.putFileString(context, "md5_qyid", id);
            return deviceIdV2;
        }
         // generateDeviceIdV2 has already cached and persisted the hash. The upper-casing and
         // newline trimming below affect only the returned value.
         id = generateDeviceIdV2(context);
        Logger.info(DEVICE_IDS, "getQyIdV2:generateQyIdBySelf...");
        id = id.toUpperCase();
        if (!TextUtils.isEmpty(id) && id.endsWith("\n")) {
            id = id.substring(0, id.length() - 1);
        }
        Logger.info(DEVICE_IDS, "getQyIdV2:", id);
        return id;
    }

    private static String loadFromStorage(Context context, String idFile) {
        // Performs a one-time migration. A plain file under .ids is read once and deleted, and any
        // value other than exactly "0" is rewritten to the encrypted store. When no plain file
        // exists, the encrypted store is read instead.
        String id = readFromSdcardFile(context, idFile);
        if (StringUtils.isEmpty(id)) {
            id = SecretFileStore.readSecret(context, idFile);
        } else if (!"0".equals(id)) {
            //migrate old file to aes store.
            SecretFileStore.writeSecret(context, idFile, id);
        }
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        return "";
    }

    /**
     * Keeps 0-9, A-F and a-f and replaces every other character with 'Z' without changing the
     * length, so "aa:bb" becomes "aaZbb".
     */
    private static String sanitizeHex(String str) {
        StringBuilder sb = hexBuilderPool.get().obtain();
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if ((ch >= '0' && ch <= '9') || (ch >= 'A' && ch <= 'F') || (ch >= 'a' && ch <= 'f')) {
                sb.append(ch);
            } else {
                sb.append('Z');
            }
        }
        return sb.toString();
    }


    /**
     * The IMEI part is read only below API 23 and is "0" otherwise, so on newer devices the hash
     * depends on Android ID and MAC alone. The MD5 of the composite string is saved before it is
     * returned.
     */
    private static String generateDeviceIdV2(Context context) {
        String imei = "0";
        // the imei is only read below API 23
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            imei = getImeiV2(context);
        }
        String macAddr = getMacAddrV2(context);
        String androidId = getAndroidIdV2(context);
        StringBuilder sb = new StringBuilder();
        if (TextUtils.isEmpty(imei)) {
            imei = "0";
        }
        if (TextUtils.isEmpty(macAddr)) {
            macAddr = "0";
        }
        if (TextUtils.isEmpty(androidId)) {
            androidId = "0";
        }
        sb.append(sanitizeHex(imei)).append("_")
                .append(sanitizeHex(androidId)).append("_")
                .append(sanitizeHex(macAddr));
        String id = Md5Utils.md5(sb.toString());
        saveDeviceIdV2(context, id);
        return id;
    }

    /**
     * Reads the plain file and deletes it after reading. Missing permission or a missing directory
     * yields "".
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
     * A SecurityException and a null result both become "".
     */
    private static String getSettingsAndroidId(Context context) {
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        } catch (SecurityException ignored) {
        }
        if (androidId == null) {
            androidId = "";
        }
        return androidId;
    }

    /**
     * The local variable shadows the static field, so writes to the cache go through the class
     * name. An empty API result is stored as "0", and that placeholder is then cached and
     * persisted. As a result, the API is not asked again while any of the stores holds it.
     */
    private static String getAndroidIdV2(Context context) {
        if (!TextUtils.isEmpty(androidId)) {
            Logger.verbose(DEVICE_IDS, "getAndroidIdV2 memory:", androidId);
            return androidId;
        }
        //get from sp
        String androidId = CloudConfigUtils.getFileString(context, "android_id");
        if (!TextUtils.isEmpty(androidId)) {
            Md5DeviceIdV2.androidId = androidId;
            Logger.verbose(DEVICE_IDS, "getAndroidIdV2 sp:", Md5DeviceIdV2.androidId);
        }else {
            String androidIdFile = Md5DeviceIdV2.loadFromStorage(context, "android.txt");
            if (!TextUtils.isEmpty(androidIdFile)) {
                Md5DeviceIdV2.androidId = androidIdFile;
                Logger.verbose(DEVICE_IDS, "getAndroidIdV2 sd:", Md5DeviceIdV2.androidId);
            } else {
                androidId = getSettingsAndroidId(context);
                if (TextUtils.isEmpty(androidId)) {
                    androidId = "0";
                }
                Md5DeviceIdV2.androidId = androidId;
                CloudConfigUtils.putFileString(context, "android_id", androidId);
                saveToSdcard(context, androidId, "android.txt");
                Logger.verbose(DEVICE_IDS, "getAndroidIdV2 api:", Md5DeviceIdV2.androidId);
            }
        }
        return Md5DeviceIdV2.androidId;
    }

    /**
     * Follows the same lookup and persistence order as getAndroidIdV2, with the IMEI from
     * DeviceIdentity as the last source.
     */
    private static String getImeiV2(Context context) {
        if (!TextUtils.isEmpty(imei)) {
            Logger.verbose(DEVICE_IDS, "getImeiV2 memory:", imei);
            return imei;
        }
        //get from sp
        String imei = CloudConfigUtils.getFileString(context, "imei");
        if (!TextUtils.isEmpty(imei)) {
            Md5DeviceIdV2.imei = imei;
            Logger.verbose(DEVICE_IDS, "getImeiV2 sp:", Md5DeviceIdV2.imei);
        }else {
            String imeiFile = Md5DeviceIdV2.loadFromStorage(context, "imei.txt");
            if (!TextUtils.isEmpty(imeiFile)) {
                Md5DeviceIdV2.imei = imeiFile;
                Logger.verbose(DEVICE_IDS, "getImeiV2 sd:", Md5DeviceIdV2.imei);
            } else {
                imei = DeviceIdentity.getImei(context);
                if (TextUtils.isEmpty(imei)) {
                    imei = "0";
                }
                Md5DeviceIdV2.imei = imei;
                CloudConfigUtils.putFileString(context, "imei", imei);
                saveToSdcard(context, imei, "imei.txt");
                Logger.verbose(DEVICE_IDS, "getImeiV2 api:", Md5DeviceIdV2.imei);
            }
        }
        return Md5DeviceIdV2.imei;
    }

    private static String getMacAddrV2(Context context) {
        if (!TextUtils.isEmpty(macAddr)) {
            Logger.verbose(DEVICE_IDS, "getMacAddrV2 memory:", macAddr);
            return macAddr;
        }
        //get from sp
        String macAddr = CloudConfigUtils.getFileString(context, "macaddr");
        if (!TextUtils.isEmpty(macAddr)) {
            Md5DeviceIdV2.macAddr = macAddr;
            Logger.verbose(DEVICE_IDS, "getMacAddrV2 sp:", Md5DeviceIdV2.macAddr);
        }else {
            String id = Md5DeviceIdV2.loadFromStorage(context, "mac.txt");
            if (!TextUtils.isEmpty(id)) {
                Md5DeviceIdV2.macAddr = id;
                Logger.verbose(DEVICE_IDS, "getMacAddrV2 sd:", Md5DeviceIdV2.macAddr);
            } else {
                // The raw address is checked only against the blacklist here. Its colons remain
                // and become 'Z' later in sanitizeHex.
                macAddr = DeviceIdentity.getMacAddressRaw(context);
                Logger.verbose(DEVICE_IDS, "apiMacAddr system api:", macAddr);
                // Addresses listed in macAddressBlacklist count as unavailable and are stored as
                // "0".
                if (TextUtils.isEmpty(macAddr) || DeviceUtils.macAddressBlacklist.contains(macAddr)) {
                    macAddr = "0";
                }
                Md5DeviceIdV2.macAddr = macAddr;
                Logger.verbose(DEVICE_IDS, "getMacAddrV2 api:", Md5DeviceIdV2.macAddr);
                CloudConfigUtils.putFileString(context, "macaddr", Md5DeviceIdV2.macAddr);
                saveToSdcard(context, macAddr, "mac.txt");
            }
        }
        return Md5DeviceIdV2.macAddr;
    }

}
