/*
 * Static helpers for the login code: reading a text file under a per-path read lock, mapping
 * platform and carrier codes to prefix strings, and writing fields into the stored user info. It
 * also covers package and build queries, a rooted-device check and small string tests. Some
 * methods only forward to app.passport.base.api.settings.StringUtils, which this class extends.
 * The lock map is shared by all callers: readFile takes a lock from getLock, holds its read lock
 * while reading, then calls releaseLock so entries no longer in use are removed.
 */
package auth.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import app.passport.settings.ExceptionLogger;
import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.passportsdk.model.UserInfo;
import passport.api2.PassportSdk;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.regex.Pattern;

/**
 * Static methods here with the same signature as the base class hide the base versions for callers
 * that name this class.
 */
public class StringUtils extends app.passport.base.api.settings.StringUtils {

    // one read/write lock per file path, dropped again once nobody holds or waits for it
    private static final ConcurrentMap<String, ReentrantReadWriteLock> LOCKS = new ConcurrentHashMap<>();

    /**
     * Throws even when reached by reflection, so no instance can ever be made.
     */
    private StringUtils() {
        throw new IllegalStateException("Utility class");
    }

    public static NetworkInfo getNetworkInfo(Context context) {
        return app.passport.base.api.settings.StringUtils.getNetworkInfo(context);
    }

    /**
     * Each listed code maps to one fixed prefix; unlisted codes such as 3 or -1 give an empty
     * string.
     */
    public static String getPlatformPrefix(int platformType) {
        String prefix = "";
        switch (platformType) {
            case 1:
                prefix = "pbaidu";
                break;
            case 2:
                prefix = "psina";
                break;
            case 4:
                prefix = "pqq";
                break;
            case 30:
                prefix = "pxiaomi";
                break;
            case 32:
                prefix = "pgoogle";
                break;
            case 28:
                prefix = "pfacebook";
                break;
            case 29:
                prefix = "pwechat";
                break;
            default:
        }

        return prefix;
    }

    /**
     * Uses UTF-8 decoding.
     */
    public static String readFile(File file) {
        return readFile(file, "UTF-8");
    }

    /**
     * Returns "" for a null or missing file and for any IOException, including an unknown encoding
     * name, which InputStreamReader reports as UnsupportedEncodingException. Since result is set
     * only after the loop, a read that fails part way also returns "". An empty encoding uses the
     * platform default charset.
     */
    public static String readFile(File file, String encoding) {
        String result = "";
        if (file == null || !(file.exists())) {
            return result;
        }

        StringWriter sw = new StringWriter();
        FileInputStream fileStream = null;
        InputStreamReader reader = null;
        // Keyed by absolute path, so two File objects naming the same file share one lock.
        ReentrantReadWriteLock lock = getLock(file.getAbsolutePath());
        if (lock != null) {
            lock.readLock().lock();
        }
        try {
            fileStream = new FileInputStream(file);
            if (TextUtils.isEmpty(encoding)) {
                reader = new InputStreamReader(fileStream);
            } else {
                reader = new InputStreamReader(fileStream, encoding);
            }
            char[] buffer = new char[4096];
            int length;
            // Copies up to 4096 chars at a time until read returns -1.
            while ((length = reader.read(buffer)) != -1) {
                sw.write(buffer, 0, length);
            }
            result = sw.toString();
        } catch (IOException e) {
            ExceptionLogger.logError(e);
        } finally {
            // Closing the reader also closes fileStream; closing a FileInputStream a second time
            // has no effect, and closing a StringWriter does nothing.
            closeQuietly(reader);
            closeQuietly(sw);
            closeQuietly(fileStream);
            // Unlocking comes before releaseLock because releaseLock removes the entry only when
            // the calling thread no longer holds it.
            if (lock != null) {
                lock.readLock().unlock();
            }
            releaseLock(file.getAbsolutePath());
        }

        return result;
    }

    /**
     * null and any object whose String.valueOf is "" give defaultVal; 0 gives "0" and " " gives "
     * ".
     */
    public static String valueOrDefault(Object obj, String defaultVal) {
        if (obj == null || TextUtils.isEmpty(String.valueOf(obj))) {
            return defaultVal;
        } else {
            return String.valueOf(obj);
        }
    }

    /**
     * null is ignored, and an IOException from close is logged, never thrown.
     */
    public static void closeQuietly(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                ExceptionLogger.logError("PsdkUtils", e);
            }
        }
    }

    /**
     * Each non-empty argument overwrites one field of the login response: uid through setUid,
     * pptNum into loginName, cuid into uname, and phone, nickname and icon into fields of those
     * names. The changed user info is then handed to PassportSdk.updateUserInfo.
     */
    public static void updateUserInfo(String uid, String pptNum, String phone, String cuid, String nickname, String icon) {
        UserInfo userInfo = PassportSdk.getUserInfoCopy();
        if (!TextUtils.isEmpty(uid)) {
            userInfo.getLoginResponse().setUid(uid);
        }
        if (!TextUtils.isEmpty(pptNum)) {
            userInfo.getLoginResponse().loginName = pptNum;
        }
        if (!TextUtils.isEmpty(phone)) {
            userInfo.getLoginResponse().phone = phone;
        }
        if (!TextUtils.isEmpty(cuid)) {
            userInfo.getLoginResponse().uname = cuid;
        }
        if (!TextUtils.isEmpty(nickname)) {
            userInfo.getLoginResponse().nickname = nickname;
        }
        if (!TextUtils.isEmpty(icon)) {
            userInfo.getLoginResponse().icon = icon;
        }
        PassportSdk.updateUserInfo(userInfo);
    }

    /**
     * Writes the profile values the server accepted into the stored user info; an empty value
     * leaves its field as it is.
     */
    public static void saveInfo(String nickname, String gender, String birthday, String province, String city, String selfIntro) {
        UserInfo userInfo = PassportSdk.getUserInfoCopy();
        UserInfo.LoginResponse response = userInfo.getLoginResponse();
        // Without a login response nothing is stored, not even the unchanged info.
        if (response == null) {
            return;
        }
        if (!TextUtils.isEmpty(nickname)) {
            response.nickname = nickname;
        }
        if (!TextUtils.isEmpty(gender)) {
            response.gender = gender;
        }
        if (!TextUtils.isEmpty(birthday)) {
            response.birthday = birthday;
        }
        if (!TextUtils.isEmpty(province)) {
            response.province = province;
        }
        if (!TextUtils.isEmpty(city)) {
            response.city = city;
        }
        if (!TextUtils.isEmpty(selfIntro)) {
            response.selfIntro = selfIntro;
        }
        PassportSdk.updateUserInfo(userInfo);
    }

    /**
     * Flags 0 ask for no extra package details; NameNotFoundException is logged and gives false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            ExceptionLogger.logError("PsdkUtils", e);
        }

        return packageInfo != null;
    }

    public static boolean isSameText(String str1, String str2) {
        return app.passport.base.api.settings.StringUtils.isSameText(str1, str2);
    }

    public static boolean isAllowedValue(String str) {
        return app.passport.base.api.settings.StringUtils.isAllowedValue(str);
    }

    /**
     * PackageInfo.lastUpdateTime is in milliseconds since the epoch; -1 means the lookup failed.
     */
    public static long getLastUpdateTime(Context context) {
        long lastUpdateTime = -1L;

        try {
            lastUpdateTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            ExceptionLogger.logError("PsdkUtils", e);
        }

        return lastUpdateTime;
    }

    /**
     * GBK uses one byte per ASCII character and two per Chinese character, so "ab" followed by two
     * Chinese characters gives 6. Without GBK support the default charset's byte count is used.
     * null or "" gives 0.
     */
    public static int getGbkByteLength(String content) {
        if (TextUtils.isEmpty(content)) {
            return 0;
        }
        int length = 0;

        try {
            length = content.getBytes("GBK").length;
        } catch (UnsupportedEncodingException e) {
            length = content.getBytes().length;
        }

        return length;
    }

    /**
     * The local part allows letters, digits, "_", "-" and ".". The domain is either one or more
     * labels each ending in ".", or "[" with three dotted numbers, then two to four letters or one
     * to three digits and an optional "]". A domain without a dot never matches, and email must be
     * non-null or matcher throws.
     */
    public static boolean isValidEmail(String email) {
        Pattern pattern = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
        return pattern.compile(pattern.pattern()).matcher(email).matches();
    }

    /**
     * Only null and "" count as empty; " " is non-empty.
     */
    public static boolean isNonEmpty(String text) {
        return text != null && !"".equals(text);
    }

    /**
     * Creates a path's lock on first use; the synchronized block stops two threads from putting
     * different locks for the same path, so the result is never null.
     */
    private static ReentrantReadWriteLock getLock(String key) {
        synchronized (LOCKS) {
            if (LOCKS.containsKey(key)) {
                return LOCKS.get(key);
            }
            if (!LOCKS.containsKey(key)) {
                LOCKS.put(key, new ReentrantReadWriteLock());

            }
            return LOCKS.get(key);
        }
    }

    /**
     * Manufacturer and product joined with "-".
     */
    public static String getDeviceBrandProduct() {
        return Build.MANUFACTURER + "-" + Build.PRODUCT;
    }

    /**
     * Removes the path's lock only when no thread is queued for it and the calling thread holds
     * neither its read nor its write lock; both hold counts are those of the calling thread.
     */
    private static void releaseLock(String key) {
        synchronized (LOCKS) {
            if (LOCKS.containsKey(key)) {
                ReentrantReadWriteLock rwl = LOCKS.get(key);
                if (!rwl.hasQueuedThreads() && rwl.getReadHoldCount() == 0
                        && rwl.getWriteHoldCount() == 0) {
                    LOCKS.remove(key);
                }
            }
        }
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Builds "Android", the OS version from the base class, "-", manufacturer, "-", product and
     * the model in parentheses.
     */
    public static String getSystemInfo() {
        return "Android" + app.passport.base.api.settings.StringUtils.getOsVersion() + "-" + getDeviceBrandProduct() + "(" + getDeviceModel() + ")";
    }

    // looks for an su binary in the usual places
    public static boolean isRooted() {
        String[] places = {"/system/bin/", "/system/xbin/",
                "/data/local/xbin/", "/data/local/bin/", "/system/sd/xbin/"};

        // Checks five directories and returns true at the first one that contains an su file.
        for (String where : places) {
            if (new File(where + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Auth types 1, 2 and 3 each give one fixed prefix; any other value, including 0, gives "".
     */
    public static String getCarrierPrefix() {
        int authType = LoginSession.getInstance().getAuthType();
        switch (authType) {
            case 1:
                return "pcmcc";
            case 2:
                return "pcucc";
            case 3:
                return "pctcc";
            default:
                return "";
        }
    }

    /** The value's text, or def for null. */
    public static String toStringOrDefault(Object value, String def) {
        // Unlike valueOrDefault, an empty string is returned as is, not replaced by def.
        return value == null ? def : value.toString();
    }
}
