/*
 * Supplies device identifiers and process facts, caching each in a static field or in the shared
 * memoryCache map. For qyid, qyidv2, aqyid and sid, the main process computes the value locally.
 * Other processes first ask QyContextProvider for the main process's value and compute locally
 * only when that is empty. The qyid getters call registerDataObserver, which installs one
 * ContextDataObserver per non-main process so later provider changes refresh memoryCache.
 * notifyDataChanged lets the main process announce changes. A missing Context goes through
 * requireContext, which falls back to an Application found by reflection on ActivityThread.
 */
package app.identity;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import app.config.QYProperties;
import app.config.info.AppInfo;
import app.context.delegate.ContextHolder;
import app.error.report.ErrorReporter;

import app.util.digest.HashUtils;
import com.velreren.baselib.utils.serial.SerialNumberUtils;
import com.velreren.baselib.utils.device.DeviceUtils;
import com.velreren.baselib.utils.StringUtils;

import device.identity.Md5DeviceIdV2;
import device.identity.DeviceIdProvider;
import device.identity.guid.GuidProvider;

import com.iqiyi.snap.common.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.velreren.basecore.sharedpref.SpUtils;
import org.velreren.context.provider.QyContextProvider;

public class DeviceIdentity {

    /**
     * 全局Context，为空时由 {@link DeviceIdentity#getAppContext()} 通过反射ActivityThread初始化
     *
     * @deprecated Use {@link DeviceIdentity#getAppContext()} to replace
     */
    @SuppressLint("StaticFieldLeak")
    @Deprecated
    public static Context appContext;
    /**
     * These caches start as "" and are filled only by a successful read, so an empty value means
     * "not known yet" and the next call tries again.
     */
    private static String idfv = "";
    private static String androidId = "";
    private static String imei = "";
    private static String macAddress = "";
    /**
     * volatile so the unlocked first read in getSid sees a value written inside the synchronized
     * block by another thread.
     */
    private static volatile String sid;
    private static String guid;
    private static String serialNumber = "";
    private static boolean sandboxMode;
    /**
     * Boxed so that null means "not decided yet"; once isMainProcess sets it, it stays fixed for
     * the life of the process.
     */
    private static Boolean mainProcess;
    private static ContentObserver dataObserver;
    /**
     * Package-visible so ContextDataObserver can write to it. It is a concurrent map because
     * observer callbacks on the main looper write to it while the getters read it.
     */
    final static Map<String, String> memoryCache = new ConcurrentHashMap<>();
    private static String cachedProcessName = "";

    private static String appVersion = "";

    private DeviceIdentity() {

    }

    /**
     * Each of the length characters is drawn uniformly from the 62 digits and ASCII letters; a
     * length of 0 gives "".
     */
    private static String randomString(int length) {
        StringBuilder str = new StringBuilder("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
        StringBuilder builder = new StringBuilder();
        Random random = new Random();
        int maxCharCount = str.length();
        for (int i = 0; i < length; ++i) {
            builder.append(str.charAt(random.nextInt(maxCharCount)));
        }
        return builder.toString();
    }

    public static String getAqyid(Context context) {
        context = requireContext(context);
        String aqyid = memoryCache.get("aqyid");
        // Registration runs on every call, even on a cache hit. It is cheap after the first time
        // because it does nothing in the main process or once an observer exists.
        registerDataObserver(context);
        if (!TextUtils.isEmpty(aqyid)) {
            Logger.e("QyContext", "getQiyiIdV2: hit from memory cache: ", aqyid);
            return aqyid;
        }

        // The main process always builds the id itself. Elsewhere, || short-circuits, so the
        // provider read and the assignment to aqyid happen only outside the main process, and
        // local building happens only if that value is empty.
        if (isMainProcess(context) || TextUtils.isEmpty(aqyid = (String) QyContextProvider.getData(context, "common/aqyid"))) {
            aqyid = Md5DeviceIdV2.buildCompositeId(context);
        }

        // Only non-empty ids are cached, so an empty result is recomputed on the next call.
        if (!TextUtils.isEmpty(aqyid)) {
            memoryCache.put("aqyid", aqyid);
        }
        Logger.e("QyContext", "getQiyiIdV2: ", aqyid);
        return aqyid;
    }

    /**
     * 获取编码后的Mac地址
     *
     * @param isLowerCase 结果字母是否小写
     */
    public static String getHashedMacAddress(Context context, boolean isLowerCase) {
        String macAddress = getMacAddressRaw(requireContext(context));
        if (!StringUtils.isEmpty(macAddress)) {
            // The upper-case flag only decides whether toLowerCase is applied; with false, the hex
            // keeps whatever case md5Hex produces.
            macAddress = isLowerCase ? HashUtils.md5Hex(macAddress).toLowerCase() : HashUtils.md5Hex(macAddress);
        } else {
            //如果未获取到Mac地址，返回为空串""而不是null
            macAddress = "";
        }
        return macAddress;
    }

    public static void notifyDataChanged(Context outerContext, String pathName) {
        if (outerContext == null) {
            Logger.d("QyContext", "ingore notifyDataChanged because context is null");
            return;
        }
        // Only the main process broadcasts, and a call from any other process does nothing.
        // Passing null as the originating observer means no receiver sees selfChange as true, so
        // UriObserver does not drop the event.
        if (isMainProcess(outerContext)) {
            ContentResolver resolver = outerContext.getContentResolver();
            Uri uri = QyContextProvider.getUri(outerContext, pathName);
            try {
                resolver.notifyChange(uri, null);
            } catch (RuntimeException e) {
                ErrorReporter.reportError(e);
            }
        }
    }

    /**
     * @param sandboxMode true 进入Sandbox模式
     */
    public static void setSandboxMode(boolean sandboxMode) {
        DeviceIdentity.sandboxMode = sandboxMode;
    }

    public static boolean matchesPluginProcess(String processName, String packageName) {
        // matches() must cover the whole name. With package "com.x", both "com.x:plugin" and
        // "com.x:plugin3" match, but "com.x:plugin12" does not, because \d? allows at most one
        // digit.
        return !TextUtils.isEmpty(processName) && processName.matches(packageName + ":plugin\\d?$");
    }

    public static String getAndroidId(Context context) {
        if (!StringUtils.isEmpty(androidId)) {
            return androidId;
        }

        // Both a SecurityException and a null from Settings leave "", so the lookup runs again on
        // the next call.
        try {
            androidId = Settings.Secure.getString(requireContext(context).getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (SecurityException e) {
            androidId = "";
        }

        //Settings.Secure.ANDROID_ID may be null
        if (androidId == null) {
            androidId = "";
        }
        return androidId;
    }

    public static String getClientId() {
        // QYProperties is initialized only while the channel name is empty. The return value is
        // whatever AppInfo.legacyChannelName holds afterwards, which may still be empty.
        if (StringUtils.isEmpty(AppInfo.legacyChannelName)) {
            QYProperties.getInstance().init(getAppContext());
        }

        return AppInfo.legacyChannelName;
    }

    public static String getSerialNumber(Context context) {
        if (!StringUtils.isEmpty(serialNumber)) {
            return serialNumber;
        }

        // The value is cached only when non-empty, because the check at the top treats "" as not
        // loaded.
        serialNumber = SerialNumberUtils.readSerialNumber(requireContext(context));
        return serialNumber;
    }

    public static Context getAppContext() {
        // When no context has been assigned, initAppContext tries reflection. On old API levels
        // off the main thread it only posts a task, so this call can still return null.
        if (appContext == null) {
            Logger.e("QyContext", "QYContext#bindContext not called by app, use system context fallback");
            initAppContext();
        }

        return appContext;
    }

    public static String getProcessName(Context context) {
        // The first non-empty name is kept for later calls, and any later context argument is
        // ignored.
        if (TextUtils.isEmpty(cachedProcessName)) {
            cachedProcessName = DeviceUtils.readProcessName(context);
        }

        return cachedProcessName;
    }

    public static String getGuid() {
        if (StringUtils.isEmpty(guid)) {
            initGuid(getAppContext());
        }
        return guid;
    }

    public static String getMacAddressPlain(Context context) {
        return getHashedMacAddress(context, false);
    }

    @Deprecated
    public static String getQiyiIdDefault() {
        return getQiyiId(getAppContext());
    }

    public static String getIdfv(Context context) {
        context = requireContext(context);

        // Lookup has three levels: the static field, then shared preferences under
        // VALUE_IDFV_INFO, then a newly generated hash that is saved so later launches reuse it.
        if (!StringUtils.isEmpty(idfv)) {
            return idfv;
        }

        idfv = SpUtils.getString(context, "VALUE_IDFV_INFO", "");
        if (!StringUtils.isEmpty(idfv)) {
            return idfv;
        }

        idfv = DeviceIdentity.generateDeviceId(context);
        SpUtils.putString(context, "VALUE_IDFV_INFO", idfv);
        return idfv;
    }

    @Deprecated
    public static String getSidDefault() {
        return getSid(getAppContext());
    }

    public static String getImei(Context context) {
        if (!StringUtils.isEmpty(imei)) {
            return imei;
        }
        context = requireContext(context);

        imei = SpUtils.getString(context, "VALUE_IMEI_INFO", "");
        if (!StringUtils.isEmpty(imei)) {
            return imei;
        }

        // The device read is returned as it is. It is stored in the field and in preferences only
        // when non-empty, so an empty read is tried again next time.
        String value = DeviceUtils.readImei(context);
        if (!StringUtils.isEmpty(value)) {
            imei = value;
            SpUtils.putString(context, "VALUE_IMEI_INFO", imei);
        }
        return value;
    }

    public static String getMacAddressRaw(Context context) {
        if (!StringUtils.isEmpty(macAddress)) {
            return macAddress;
        }
        context = requireContext(context);

        String savedMacAddress = SpUtils.getString(context, "VALUE_MAC_ADDRESS_INFO", "");
        // A saved address is used only if it is non-empty and not in
        // DeviceUtils.macAddressBlacklist. Otherwise the device is read again, and a non-empty
        // result replaces the saved value.
        if (!StringUtils.isEmpty(savedMacAddress) && !DeviceUtils.macAddressBlacklist.contains(savedMacAddress)) {
            macAddress = savedMacAddress;
            return savedMacAddress;
        }

        String rawMacAddress = DeviceUtils.readMacAddress(context);
        if (!StringUtils.isEmpty(rawMacAddress)) {
            macAddress = rawMacAddress;
            SpUtils.putString(context, "VALUE_MAC_ADDRESS_INFO", rawMacAddress);
        }
        return rawMacAddress;
    }

    public static boolean isSandboxMode() {
        return sandboxMode;
    }

    public static String getQiyiId(Context context) {
        context = requireContext(context);
        String qyid = memoryCache.get("qyid");
        registerDataObserver(context);
        if (!TextUtils.isEmpty(qyid)) {
            Logger.e("QyContext", "getQiyiId: hit from memory cache: ", qyid);
            return qyid;
        }

        // Same lookup order as getAqyid, with DeviceIdProvider as the local source.
        if (isMainProcess(context) || TextUtils.isEmpty(qyid = (String) QyContextProvider.getData(context, "common/qyid"))) {
            qyid = DeviceIdProvider.getDeviceId(context);
        }

        if (!TextUtils.isEmpty(qyid)) {
            memoryCache.put("qyid", qyid);
        }
        Logger.e("QyContext", "getQiyiId: ", qyid);
        return qyid;
    }

    private static synchronized void initAppContext() {
        // Checked under the class lock, which initSystemContext also takes, so a thread arriving
        // after another has finished does not repeat the reflection.
        if (appContext != null) {
            Logger.d("QyContext", "QyContext#sAppContext has initialized");
        } else {
            Logger.e("QyContext", "try init QyContext#sAppContext by reflect ActivityThread");
            // Below API 18, when not on the main thread, the lookup is posted to the front of the
            // main looper's queue and this method returns with appContext still null. Otherwise it
            // runs right away on the current thread.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 && Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).postAtFrontOfQueue(new SystemContextInitTask());
            } else {
                initSystemContext();
            }
        }
    }

    private static String generateRandomId() {
        // Math.random() in [0,1) is scaled and shifted, so random lies in [1e11, 1e12). Since 36^7
        // ≈ 7.8e10 and 36^8 ≈ 2.8e12, random always has exactly 8 base-36 digits.
        long random = (long) (Math.random() * 8.99999999999E11D + 1.0E11D);
        long now = System.currentTimeMillis();
        String oldQyid = Long.toString(random, 36); //生成id1
        String newQyid = Long.toString(now + random, 36); //生成id2
        // The time-shifted part comes first and the pure random part second.
        return (newQyid + oldQyid).toLowerCase(); //newId2+oldId1
    }

    public static String getQiyiIdV2(Context context) {
        context = requireContext(context);
        String qyidV2 = memoryCache.get("qyidv2");
        registerDataObserver(context);
        if (!TextUtils.isEmpty(qyidV2)) {
            Logger.e("QyContext", "getQiyiIdV2: hit from memory cache: ", qyidV2);
            return qyidV2;
        }

        // Same lookup order as getAqyid, with Md5DeviceIdV2.getDeviceIdV2 as the local source.
        if (isMainProcess(context) || TextUtils.isEmpty(qyidV2 = (String) QyContextProvider.getData(context, "common/qyidv2"))) {
            qyidV2 = Md5DeviceIdV2.getDeviceIdV2(context);
        }

        if (!TextUtils.isEmpty(qyidV2)) {
            memoryCache.put("qyidv2", qyidV2);
        }
        Logger.e("QyContext", "getQiyiIdV2: ", qyidV2);
        return qyidV2;
    }

    /**
     * 通过反射ActivityThread获取当前APP的Application
     */
    static Context initSystemContext() {
        // Calls ActivityThread.currentActivityThread() and getApplication() through reflection.
        // appContext is assigned only when a non-null Application comes back, and any reflection
        // failure is reported and yields null.
        synchronized (DeviceIdentity.class) {
            Context systemContext;
            try {
                Class<?> atClass = Class.forName("android.app.ActivityThread");
                Method currentActivityThreadMethod = atClass.getDeclaredMethod("currentActivityThread");
                currentActivityThreadMethod.setAccessible(true);
                Object currentActivityThread = currentActivityThreadMethod.invoke(null);
                Method getApplicationMethod = atClass.getDeclaredMethod("getApplication");
                getApplicationMethod.setAccessible(true);
                systemContext = (Application) getApplicationMethod.invoke(currentActivityThread);
                if (systemContext != null) {
                    Logger.log("QyContext", "getSystemContext() success from ActivityThread");
                    appContext = systemContext;
                }
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                ErrorReporter.reportError(e);
                return null;
            }
            return systemContext;
        }
    }

    public static String getSid(Context context) {
        // Double-checked locking: the volatile read skips the lock once sid is set, and the second
        // check inside the lock keeps two threads from generating different ids.
        if (!TextUtils.isEmpty(sid)) {
            return sid;
        }
        synchronized (DeviceIdentity.class) {
            if (!TextUtils.isEmpty(sid)) {
                return sid;
            }
            context = requireContext(context);

            // The main process generates the session id and then notifies other processes through
            // the common/sid URI. A non-main process adopts the main process's value and generates
            // its own only when the provider returns an empty string.
            if (isMainProcess(context)) {
                sid = generateRandomId();
                //通知其他进程sid已更新
                notifyDataChanged(context, "common/sid");
            } else {
                //non-main process obtain sid from main process
                String sid = (String) QyContextProvider.getData(context, "common/sid");
                // The local variable shadows the field, which is why the field is qualified with
                // the class name here.
                DeviceIdentity.sid = TextUtils.isEmpty(sid) ? generateRandomId() : sid;
            }
        }
        Logger.d("QyContext", "getSid first tick: " + sid);
        return sid;
    }

    public static void initGuid(Context context) {
        // GuidProvider is initialized at most once from here. The guid is copied only while the
        // field is still empty, and an empty result means a retry on the next call.
        if (StringUtils.isEmpty(DeviceIdentity.guid)) {
            if (!GuidProvider.isInitialized()) {
                GuidProvider.init(
                        context);
            }
            DeviceIdentity.guid = GuidProvider.getGuid();
        }
    }

    public static boolean isMainProcess(Context context) {
        // Decided once per process. The expected name is the application's processName, or the
        // package name when that is empty, and it is compared with the actual process name. For
        // example, in a "com.x:plugin" process of package "com.x", the result is false.
        if (mainProcess == null) {
            context = requireContext(context);
            ContextHolder.wrapContext(context);
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            String packageName = applicationInfo != null ? applicationInfo.processName : null;
            if (TextUtils.isEmpty(packageName)) {
                packageName = context.getPackageName();
            }
            //决策mainProcess
            mainProcess = TextUtils.equals(getProcessName(context), packageName);
        }

        return mainProcess;
    }

    public static boolean isPluginProcess(Context context) {
        context = requireContext(context);

        return matchesPluginProcess(getProcessName(context), context.getPackageName());
    }

    public static synchronized void registerDataObserver(Context context) {
        Context appContext = requireContext(context).getApplicationContext();
        // Registers only outside the main process and only once, since dataObserver stays set
        // afterwards. The synchronized method keeps two racing callers from both registering.
        if (!isMainProcess(context) && dataObserver == null) {
            // Paths and keys are paired by index in ContextDataObserver. "areamode" is last and
            // has no key because its value is an AreaMode rather than a string to cache.
            final String[] uriPaths = {"common/qyid", "common/qyidv2", "common/aqyid", "common/sid", "areamode"};
            final String[] prefKeys = {"qyid", "qyidv2", "aqyid", "sid"};
            dataObserver = new ContextDataObserver(uriPaths, appContext, prefKeys);

            ContentResolver resolver = appContext.getContentResolver();
            Logger.d("QyContext", "register content observer for other process");
            for (String uri : uriPaths) {
                Uri currentUri = QyContextProvider.getUri(appContext, uri);
                try {
                    // notifyForDescendants is false, so only an exact URI match fires. A
                    // SecurityException for one URI is ignored so the remaining URIs still get
                    // registered.
                    resolver.registerContentObserver(currentUri, false, dataObserver);
                } catch (SecurityException e) {
                    //捕获异常，防止崩溃
                }
            }
        } else {
            Logger.d("QyContext", "main process or observer already registered");
        }
    }

    private static Context requireContext(Context context) {
        if (context != null) {
            return context;
        } else if (getAppContext() == null && Logger.isDebug()) {
            throw new RuntimeException("outerContext is null and sAppContext is null too");
        }

        return getAppContext();
    }

    private static String generateDeviceId(Context context) {
        context = requireContext(context);
        // Concatenates IMEI, Android ID, MAC, model and manufacturer. If the trimmed result is
        // empty, 16 random characters are hashed instead, so the MD5 input is never the empty
        // string.
        String identity = DeviceIdentity.getImei(context) + getAndroidId(context) + getMacAddressRaw(context) + Build.MODEL + Build.MANUFACTURER;
        identity = identity.trim();
        if (StringUtils.isEmpty(identity)) {
            identity = randomString(16);
        }
        return HashUtils.md5Hex(identity);
    }

    /**
     * Because the Handler is bound to the main looper, onChange callbacks for every subclass run
     * on the main thread.
     */
    abstract static class UriObserver extends ContentObserver {

        public UriObserver() {
            super(new Handler(Looper.getMainLooper()));
        }

        public abstract void onUriChanged(Uri uri);

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            // Changes flagged as coming from this observer are dropped.
            if (selfChange) {
                //自身修改的数据,直接丢弃,不触发监听事件
                return;
            }
            // A SecurityException from the subclass's provider reads is reported instead of
            // propagating on the main thread.
            try {
                onUriChanged(uri);
            } catch (SecurityException e) {
                ErrorReporter.reportError(e);
            }
        }
    }
}
