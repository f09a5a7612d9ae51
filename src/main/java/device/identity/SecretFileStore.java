/*
 * Stores short string values as AES-encrypted files in a hidden .secIds folder of the public
 * Downloads directory, naming each file by the MD5 of its key plus ".cfg". Both methods need
 * WRITE_EXTERNAL_STORAGE. When the permission is missing, the directory can't be resolved, or the
 * key is empty, they do nothing or return "". A value can be read back only with exactly the same
 * key string that was used to write it.
 */
package device.identity;

import android.content.Context;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.velreren.security.crypto.AesUtils;
import com.velreren.security.crypto.Md5Utils;
import com.iqiyi.snap.common.Logger;
import org.velreren.basecore.io.FileIoUtils;
import org.velreren.basecore.storage.NoPermissionException;
import org.velreren.basecore.storage.StorageUtils;

import java.io.File;

public class SecretFileStore {
    /**
     * Returns "" when the folder or file is absent, when the file is empty, or when decryption
     * yields an empty string.
     */
    public static String readSecret(Context context, String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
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
            Logger.debug("SecretSaver", "get data key: " + key + " from sdcard with AES decrypt");
            File mainDir = new File(baseDir, ".secIds");
            if (mainDir.exists()) {
                String fileEncryptedKey = Md5Utils.md5(key) + ".cfg";
                File keyFile = new File(mainDir, fileEncryptedKey);
                String data = FileIoUtils.readFile(keyFile.getAbsolutePath());
                if (!TextUtils.isEmpty(data)) {
                    data = AesUtils.decrypt(data);
                }
                if (!TextUtils.isEmpty(data)) {
                    Logger.debug("SecretSaver", "get data key: " + key + " from sdcard with AES decrypt done");
                    return data;
                }
            }
        }
        return "";
    }

    /**
     * Empty values are skipped, so storing "" never clears an earlier value, and an empty
     * encryption result also writes nothing. The folder is created on the first write.
     */
    public static void writeSecret(Context context, String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        boolean hasPermission = ContextCompat.checkSelfPermission(context,
                "android.permission.WRITE_EXTERNAL_STORAGE") == 0;
        if (hasPermission) {
            File baseDir;
            try {
                baseDir = StorageUtils.getPublicDirectory(context, Environment.DIRECTORY_DOWNLOADS);
                if (baseDir == null) {
                    return;
                }
            } catch (NoPermissionException e) {
                return;
            }
            File mainDir = new File(baseDir, ".secIds");
            if (!mainDir.exists()) {
                mainDir.mkdirs();
            }
            Logger.debug("SecretSaver", "save data key: " + key + " to sdcard with AES encrypt");
            value = AesUtils.encrypt(value);
            if (!TextUtils.isEmpty(value)) {
                // Uses the same key-to-file-name derivation as readSecret, so a written value
                // lands where a read with the same key looks.
                String fileEncryptedKey = Md5Utils.md5(key) + ".cfg";
                File keyFile = new File(mainDir, fileEncryptedKey);
                FileIoUtils.writeFile(value, keyFile.getAbsolutePath());
            }
        }
    }
}
