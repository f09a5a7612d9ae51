/*
 * Builds report URLs for beans and fills in their query parameters. deliver builds on the calling
 * thread when that is not the main thread, and otherwise queues a DeliveryRunnable on
 * MessageDelivery's single-thread executor. buildAndDeliver reads the bean's DeliveryInfo
 * annotation for the base URL, the encoding flag and the name. It copies the bean's String fields
 * into a map and lets addParamsByName add the device and account parameters chosen by that name.
 * appendParams then joins them into the URL that is handed to the callback. The add*Params helpers
 * share the identity lookups, the cached passport uid from MessageDelivery and the gray version
 * from GrayVersionHolder.
 */
package messagedelivery.core;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.device.DeviceInfo;
import com.velreren.baselib.utils.device.LocaleUtils;
import com.iqiyi.snap.utils.SystemUtil;

import app.identity.DeviceIdentity;
import app.config.info.AppInfo;
import device.identity.PlatformUtils;

import messagedelivery.core.annotation.DeliveryInfo;
import messagedelivery.core.annotation.ExcludeField;
import messagedelivery.core.system.OsExtra;
import com.iqiyi.snap.common.Logger;

import org.velreren.basecore.sharedpref.ExceptionUtils;
import org.velreren.basecore.sharedpref.SpUtils;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;

public class DeliveryParams {
    /**
     * DefaultGrayVersion reads this on every call, so reassigning it changes the gray version that
     * the gray-aware helpers send as grayv or v. It starts as AppInfo.channelName when the class
     * loads.
     */
    public static String defaultVersion = AppInfo.channelName;

    /**
     * Returns the uid held by MessageDelivery's PassportIdCache without querying the passport
     * module, so it reflects the last refresh.
     */
    public static String getPassportUid() {
        return MessageDelivery.getInstance().passportIdCache.getUid();
    }

    /**
     * The prefix comes from the stored int AREA_MODE_TAIWAN: 1 gives tw, and anything else,
     * including the missing default -1, gives cn. The suffix is _s when isOverseasMode is true and
     * _t otherwise. For example, a stored 1 with a traditional Chinese locale yields tw_t.
     */
    public static String getAreaMode(Context context) {
        return SpUtils.getInt(context, "AREA_MODE_TAIWAN", -1) == 1
                ? ((isOverseasMode(context)) ? "tw_s" : "tw_t")
                : ((isOverseasMode(context)) ? "cn_s" : "cn_t");
    }

    /**
     * Joins params onto url as key=value pairs, using & when url already has a query and ?
     * otherwise. A null or empty value becomes an empty string. Nothing is escaped here, so values
     * must already be encoded. A null map returns url unchanged. Pairs follow HashMap iteration
     * order, which is not stable. Example: url a with {x=1} gives a?x=1.
     */
    public static String appendParams(String url, HashMap<String, String> params) {
        if (params != null) {
            StringBuilder b = new StringBuilder(url);

            if (url.contains("?")) {
                b.append('&');
            } else {
                b.append('?');
            }

            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey().toString();
                String value = TextUtils.isEmpty(entry.getValue()) ? "" : entry.getValue().toString();
                b.append(key).append('=').append(value).append('&');
            }
            // Drops the trailing separator. With an empty map that is the ? or & added above, so
            // a?b comes back as a?b.
            b.deleteCharAt(b.length() - 1);

            return b.toString();
        }

        return url;
    }

    /**
     * 添加公共参数
     */
    public static void addCommonParams(Context swanContext, HashMap<String, String> paramMap) {
        // Fills the pingback_qos parameters and returns early when either argument is null. Values
        // put here replace any bean field with the same key, because buildAndDeliver collects the
        // fields first.
        if (paramMap == null || swanContext == null) {
            return;
        }
        paramMap.put("p1", PlatformUtils.getChannelCode(DeviceIdentity.getAppContext()));
        paramMap.put("u", DeviceIdentity.getQiyiId(swanContext));
        paramMap.put("pu", getPassportUid());
        paramMap.put("hu", getUserType());
        paramMap.put("v", DeviceIdentity.getSerialNumber(swanContext));

        // grayv is added only when the gray version is non-empty; otherwise the key is left out
        // entirely.
        if (!TextUtils.isEmpty(GrayVersionHolder.getInstance().getGrayVersion())) {
            paramMap.put("grayv", GrayVersionHolder.getInstance().getGrayVersion());
        }

        paramMap.put("mkey", DeviceIdentity.getClientId());
        // stime here and rn below both hold the current time in milliseconds, read separately, so
        // they can differ by a millisecond.
        paramMap.put("stime", System.currentTimeMillis() + "");

        paramMap.put("qyidv2", DeviceIdentity.getQiyiIdV2(swanContext));
        paramMap.put("mod", getAreaMode(swanContext));
        paramMap.put("rn", String.valueOf(new Date().getTime()));
        paramMap.put("de", MessageDelivery.getInstance().getDeviceId());
        paramMap.put("net_work", SystemUtil.getNetworkType(swanContext));
    }

    /**
     * 添加二屏质量接口公共参数
     *
     * @param yb     是否是ybpush
     */
    public static void addSecondScreenParams(Context context, HashMap<String, String> params, boolean yb) {
        // Has no null guard, so both context and params must be non-null. t is fixed, and action
        // is 3 when yb is true and 4 otherwise.
        params.put("p1", PlatformUtils.getChannelCode(DeviceIdentity.getAppContext()));
        params.put("t", "2ndscreen_050909");
        params.put("action", yb ? "3" : "4");
        params.put("u", DeviceIdentity.getMacAddressRaw(context));
        params.put("pu", getPassportUid());
        params.put("v", DeviceIdentity.getSerialNumber(context));
        params.put("imei", DeviceIdentity.getImei(context));
        params.put("qyidv2", DeviceIdentity.getQiyiIdV2(context));
        params.put("ua_model", StringUtils.encode(DeviceInfo.getModel()));
    }

    /**
     * Copies each field declared directly on the bean's class into params under the field's name;
     * inherited fields are not included, and fields marked ExcludeField are skipped. Only String
     * values are kept, and null or non-String values become empty strings. When enCode is set, a
     * field named d goes through StringUtils.encodeData, and every other value, even an empty one,
     * goes through StringUtils.encode. IllegalAccessException propagates to the caller.
     */
    private static void collectFieldParams(Object bean, boolean enCode, HashMap<String, String> params) throws IllegalAccessException {
        Field fds[] = bean.getClass().getDeclaredFields();
        StringBuilder sb = null;

        // The log builder exists only in debug mode and lists only non-null String fields.
        if (Logger.isDebug()) {
            sb = new StringBuilder("[");
        }

        for (int i = 0; i < fds.length; i++) {
            // Lets private bean fields be read; without it, get would throw
            // IllegalAccessException.
            fds[i].setAccessible(true);
            if (!fds[i].isAnnotationPresent(ExcludeField.class)) {
                String result = null;
                Object value = fds[i].get(bean);
                if (value instanceof String) {
                    result = (String) value;
                }
                if (result == null) {
                    result = "";
                } else {
                    if (sb != null) {
                        sb.append(" , " + fds[i].getName() + " = " + result);
                    }
                }

                if (enCode) {
                    boolean isContainsDragon = "d".equals(fds[i].getName());
                    result = isContainsDragon ? StringUtils.encodeData(result) : StringUtils.encode(result);
                }
                params.put(fds[i].getName(), result);
            }
        }

        if (sb != null) {
            sb.append("]");
            Logger.log("MessageDelivery", (Object) sb.toString());
        }
    }

    /**
     * Chooses the shared parameter set by the DeliveryInfo name. dragon_qos and share_qos both use
     * addDragonGrayParams. mdb_qos and any unmatched name, including the empty name of an
     * unannotated bean, use addQosParams. name must be non-null because equals is called on it.
     */
    private static void addParamsByName(String name, Context context, HashMap<String, String> paramMap) {
        if (name.equals("dragon_qos")) {
            addDragonGrayParams(context, paramMap);
        } else if (name.equals("dragon_crash_qos")) {
            addDragonParams(context, paramMap);
        } else if (name.equals("download_qos")) {
            addDeviceParams(context, paramMap);
        } else if (name.equals("traffic")) {
            addTrafficParams(context, paramMap);
        } else if (name.equals("file_download")) {
            addFileDownloadParams(context, paramMap);
        } else if (name.equals("pingback_qos")) {
            addCommonParams(context, paramMap);
        } else if (name.equals("mdb_qos")) {
            addQosParams(context, paramMap);
        } else if (name.equals("share_qos")) {
            addDragonGrayParams(context, paramMap);
        } else if (name.equals("yb_qos")) {
            addYbParams(context, paramMap);
        } else if (name.equals("ybpush_qos") || name.equals("ybcontroller_qos")) {
            // ybpush_qos passes true and ybcontroller_qos passes false, which
            // addSecondScreenParams turns into action 3 or 4.
            addSecondScreenParams(context, paramMap, name.equals("ybpush_qos") ? true : false);
        } else if ("push_app_store_activity".equals(name)) {
            addPushAppstoreParams(context, paramMap);
        } else if ("plugin_reader".equals(name)) {
            addPluginReaderParams(context, paramMap);
        } else {
            addQosParams(context, paramMap);
        }
    }

    /**
     * Asks the passport module (request 101) for the current user; a null answer counts as LOGOUT.
     */
    public static UserInfo.LoginStatus getLoginStatus() {
        ICommunication moduleCommunication = ModuleManager.getInstance().getPassportModule();
        UserInfo user = (UserInfo) moduleCommunication.getDataFromModule(PassportExBean.obtain(101));
        return user == null ? UserInfo.LoginStatus.LOGOUT : user.getUserStatus();
    }

    /**
     * Does nothing for a null bean. On any thread that is not the main thread, including one with
     * no Looper where myLooper is null, the URL is built synchronously and the callback runs on
     * that thread. On the main thread the work is queued on the single-thread executor, and the
     * callback runs there later. This catch covers only the synchronous path; DeliveryRunnable
     * catches for the queued one.
     */
    public static void deliver(Context context, Object bean, UrlCallback callback) {
        if (bean == null) {
            return;
        }

        try {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                buildAndDeliver(context, bean, callback);
            } else {
                MessageDelivery.getInstance().executor.execute(new DeliveryRunnable(context, bean, callback));
            }
        } catch (IllegalAccessException | ClassCastException e) {
            ExceptionUtils.logAndReport(e);
        }
    }

    /**
     * Receives the finished URL on whichever thread ran buildAndDeliver.
     */
    public interface UrlCallback {
        void onUrlBuilt(String url);
    }

    /**
     * download_qos parameters; returns early when either argument is null. The model name is
     * passed through StringUtils.encode because appendParams adds values as they are.
     */
    public static void addDeviceParams(Context swanContext, HashMap<String, String> paramMap) {
        if (paramMap == null || swanContext == null) {
            return;
        }
        paramMap.put("p1", PlatformUtils.getChannelCode(DeviceIdentity.getAppContext()));
        paramMap.put("u", DeviceIdentity.getQiyiId(swanContext));
        paramMap.put("pu", getPassportUid());
        paramMap.put("v", DeviceIdentity.getSerialNumber(swanContext));

        paramMap.put("os", DeviceInfo.getOsVersion());
        paramMap.put("ua", StringUtils.encode(DeviceInfo.getModel()));
        paramMap.put("mkey", DeviceIdentity.getClientId());
        paramMap.put("net", SystemUtil.getNetworkType(swanContext));
        paramMap.put("qyidv2", DeviceIdentity.getQiyiIdV2(swanContext));
    }

    /**
     * Without a DeliveryInfo annotation, the URL starts from an empty base with encoding on and an
     * empty name, which routes to addQosParams. Fields are collected before addParamsByName runs,
     * so the shared parameters replace any bean field with the same key. With a null callback the
     * URL is built and then discarded.
     */
    static void buildAndDeliver(Context context, Object bean, UrlCallback callback) throws IllegalAccessException {
        String requestUrl = "";
        boolean enCode = true;
        String name = "";

        if (bean.getClass().isAnnotationPresent(DeliveryInfo.class)) {
            DeliveryInfo deliverInfo = bean.getClass().getAnnotation(DeliveryInfo.class);
            if (deliverInfo != null) {
                enCode = deliverInfo.isEncode();
                requestUrl = deliverInfo.requestUrl();
                // The message server's fixed host follows the setting snap.msg.url when it is set.
                String msgUrl = System.getProperty("snap.msg.url");
                if (msgUrl != null && requestUrl.startsWith("http://msg.example/v5/alt/")) {
                    // Keeps everything after the fixed prefix, so only the base is swapped and the
                    // annotated path survives.
                    requestUrl = msgUrl + requestUrl.substring("http://msg.example/v5/alt/".length());
                }
                name = deliverInfo.name();
                Logger.d("MessageDelivery", "requestUrl =", requestUrl);
                Logger.d("MessageDelivery", "name =", name);
            }
        }

        HashMap<String, String> paramMap = new HashMap<>();
        collectFieldParams(bean, enCode, paramMap);

        addParamsByName(name, context, paramMap);

        String url = appendParams(requestUrl, paramMap);
        Logger.d("MessageDelivery", "object构建投递地址:", url);

        if (callback != null) {
            callback.onUrlBuilt(url);
        }
    }

    /**
     * True whenever LocaleUtils does not report traditional Chinese; getAreaMode uses it to pick
     * the _s or _t suffix.
     */
    public static boolean isOverseasMode(Context context) {
        return !LocaleUtils.isTraditionalChinese(context);
    }

    /**
     * Maps passport flags (requests 111, 112, 108 and 113) to a code by precedence: logged out
     * gives -1, then locked 3, isQiyue 2, isPhantomVip 0, isClosure 4, and otherwise 1. All four
     * flags are fetched before the login check, so the module is queried even for a logged-out
     * user. Example: logged in and not locked, with isQiyue and isClosure both true, gives 2.
     */
    public static String getUserType() {
        ICommunication module = ModuleManager.getInstance().getPassportModule();
        boolean isQiyue = (boolean) module.getDataFromModule(PassportExBean.obtain(111));
        boolean isClosure = (boolean) module.getDataFromModule(PassportExBean.obtain(112));
        boolean isLocked = (boolean) module.getDataFromModule(PassportExBean.obtain(108));
        boolean isPhantomVip = (boolean) module.getDataFromModule(PassportExBean.obtain(113));
        return getLoginStatus() == UserInfo.LoginStatus.LOGOUT ? "-1" : (isLocked ? "3" : (isQiyue ? "2" : (isPhantomVip ? "0" : (isClosure ? "4" : "1"))));
    }

    // <editor-fold defaultstate="collapsed" desc="Utils">

    public static void addDragonParams(Context context, HashMap<String, String> paramMap) {
        // dragon_crash_qos parameters. PlatformUtils.getChannelParts must return at least three
        // entries, which fill pf, p and p1 in order. Unlike addDragonGrayParams, this helper does
        // not set v.
        if (paramMap == null || context == null) {
            return;
        }
        Logger.log("MessageDelivery", (Object) "addDragonPublicParams");

        String[] parts = PlatformUtils.getChannelParts(context);
        paramMap.put("pf", parts[0]);
        paramMap.put("p", parts[1]);
        paramMap.put("p1", parts[2]);
        paramMap.put("u", DeviceIdentity.getQiyiId(context));
        paramMap.put("pu", getPassportUid());
        paramMap.put("mkey", DeviceIdentity.getClientId());

        // The OsExtra suffix, when present, is appended after an underscore, so version 10 with
        // suffix x becomes 10_x. The os or ov key in the helpers below follows the same rule.
        paramMap.put("os", OsExtra.hasOsSuffix() ? DeviceInfo.getOsVersion() + "_" + OsExtra.getOsSuffix() : DeviceInfo.getOsVersion());
        paramMap.put("ua", StringUtils.encode(DeviceInfo.getModel()));
        paramMap.put("net", SystemUtil.getNetworkType(context));
        paramMap.put("qyidv2", DeviceIdentity.getQiyiIdV2(context));
    }

    /**
     * Uses the same base as addDragonParams plus brand and mod. v is the gray version when
     * non-empty and the device serial number otherwise. Used for both dragon_qos and share_qos.
     */
    public static void addDragonGrayParams(Context context, HashMap<String, String> paramMap) {
        if (paramMap == null || context == null) {
            return;
        }
        Logger.log("MessageDelivery", (Object) "addDragonPublicParams");

        String[] parts = PlatformUtils.getChannelParts(context);
        paramMap.put("pf", parts[0]);
        paramMap.put("p", parts[1]);
        paramMap.put("p1", parts[2]);
        paramMap.put("u", DeviceIdentity.getQiyiId(context));
        paramMap.put("pu", getPassportUid());
        paramMap.put("mkey", DeviceIdentity.getClientId());
        if (TextUtils.isEmpty(GrayVersionHolder.getInstance().getGrayVersion())) {
            paramMap.put("v", DeviceIdentity.getSerialNumber(context));
            Logger.log("MessageDelivery", (Object) "灰度版本号为 = null");
        } else {
            paramMap.put("v", GrayVersionHolder.getInstance().getGrayVersion());
            Logger.d("MessageDelivery", "灰度版本号为 = ", GrayVersionHolder.getInstance().getGrayVersion());
        }

        paramMap.put("os", OsExtra.hasOsSuffix() ? DeviceInfo.getOsVersion() + "_" + OsExtra.getOsSuffix() : DeviceInfo.getOsVersion());
        paramMap.put("ua", StringUtils.encode(DeviceInfo.getModel()));
        paramMap.put("net", SystemUtil.getNetworkType(context));
        paramMap.put("qyidv2", DeviceIdentity.getQiyiIdV2(context));
        paramMap.put("brand", StringUtils.encode(Build.BRAND));
        paramMap.put("mod", getAreaMode(context));

    }

    /**
     * push_app_store_activity parameters under its own key names (qyid, k, ov and ppid), with p
     * fixed at 22. v follows the same gray-version fallback as addDragonGrayParams.
     */
    public static void addPushAppstoreParams(Context context, HashMap<String, String> paramMap) {
        if (paramMap == null || context == null) {
            return;
        }
        Logger.log("MessageDelivery", (Object) "addPushAppstoreParams");
        paramMap.put("qyid", DeviceIdentity.getQiyiId(context));
        paramMap.put("p", "22");
        paramMap.put("k", DeviceIdentity.getClientId());
        if (TextUtils.isEmpty(GrayVersionHolder.getInstance().getGrayVersion())) {
            paramMap.put("v", DeviceIdentity.getSerialNumber(context));
            Logger.log("MessageDelivery", (Object) "灰度版本号为 = null");
        } else {
            paramMap.put("v", GrayVersionHolder.getInstance().getGrayVersion());
            Logger.d("MessageDelivery", "灰度版本号为 = ", GrayVersionHolder.getInstance().getGrayVersion());
        }

        paramMap.put("ov", OsExtra.hasOsSuffix() ? DeviceInfo.getOsVersion() + "_" + OsExtra.getOsSuffix() : DeviceInfo.getOsVersion());
        paramMap.put("ua", StringUtils.encode(DeviceInfo.getModel()));
        paramMap.put("net", SystemUtil.getNetworkType(context));
        paramMap.put("qyidv2", DeviceIdentity.getQiyiIdV2(context));
        paramMap.put("ppid", getPassportUid());
    }

    /**
     * Default set for mdb_qos and any unmatched name. p is the platform device name. v falls back
     * to the serial number when no gray version is set, and that case writes no log line.
     */
    public static void addQosParams(Context context, HashMap<String, String> paramMap) {
        if (paramMap == null || context == null) {
            return;
        }
        Logger.log("MessageDelivery", (Object) "addQosPublicParams");
        String deviceName = PlatformUtils.getDeviceName(context);
        paramMap.put("p", deviceName);
        paramMap.put("qyid", DeviceIdentity.getQiyiId(context));
        paramMap.put("ppid", getPassportUid());
        paramMap.put("k", DeviceIdentity.getClientId());
        if (TextUtils.isEmpty(GrayVersionHolder.getInstance().getGrayVersion())) {
            paramMap.put("v", DeviceIdentity.getSerialNumber(context));
        } else {
            paramMap.put("v", GrayVersionHolder.getInstance().getGrayVersion());
            Logger.d("MessageDelivery", "灰度版本号为 = ", GrayVersionHolder.getInstance().getGrayVersion());
        }
        paramMap.put("ov", OsExtra.hasOsSuffix() ? DeviceInfo.getOsVersion() + "_" + OsExtra.getOsSuffix() : DeviceInfo.getOsVersion());
        paramMap.put("ua", StringUtils.encode(DeviceInfo.getModel()));
        paramMap.put("net", SystemUtil.getNetworkType(context));
        paramMap.put("qyidv2", DeviceIdentity.getQiyiIdV2(context));
    }

    /**
     * Has no null guard, unlike most helpers here, so both arguments must be non-null; v is always
     * the serial number.
     */
    public static void addPluginReaderParams(Context context, HashMap<String, String> paramMap) {
        paramMap.put("u", DeviceIdentity.getQiyiId(context));
        paramMap.put("p1", PlatformUtils.getChannelCode(DeviceIdentity.getAppContext()));
        paramMap.put("pu", getPassportUid());
        paramMap.put("v", DeviceIdentity.getSerialNumber(context));
        paramMap.put("mkey", DeviceIdentity.getClientId());
    }

    /**
     * Key for the network type in traffic reports, where other helpers use net or net_work.
     */
    private static final String NET_TYPE = "net_type";

    /**
     * traffic parameters; returns early on null. tickcnt is the current time in milliseconds.
     */
    public static void addTrafficParams(Context context, HashMap<String, String> paramMap) {
        if (paramMap == null || context == null) {
            return;
        }
        paramMap.put("p1", PlatformUtils.getChannelCode(DeviceIdentity.getAppContext()));
        paramMap.put("u", DeviceIdentity.getQiyiId(context));
        paramMap.put("pu", getPassportUid());
        paramMap.put("v", DeviceIdentity.getSerialNumber(context));
        paramMap.put(NET_TYPE, SystemUtil.getNetworkType(context));
        paramMap.put("tickcnt", String.valueOf(System.currentTimeMillis()));
    }

    /**
     * file_download parameters; returns early when either argument is null.
     */
    public static void addFileDownloadParams(Context context, HashMap<String, String> paramMap) {
        if (paramMap == null || context == null) {
            return;
        }
        paramMap.put("p1", PlatformUtils.getChannelCode(DeviceIdentity.getAppContext()));
        paramMap.put("v", DeviceIdentity.getSerialNumber(context));
        paramMap.put("u", DeviceIdentity.getQiyiId(context));
        paramMap.put("pu", getPassportUid());
        paramMap.put("os", DeviceInfo.getOsVersion());
        paramMap.put("ua_model", StringUtils.encode(DeviceInfo.getModel()));
        paramMap.put("net_work", SystemUtil.getNetworkType(context));
    }

    /**
     * yb_qos parameters. t and p2 are fixed, ybid and v are sent as keys with empty values, and
     * the channel parts fill pf, p and p1 as in addDragonParams.
     */
    public static void addYbParams(Context context, HashMap<String, String> paramMap) {
        if (paramMap == null || context == null) {
            return;
        }
        paramMap.put("t", "11");
        String[] parts = PlatformUtils.getChannelParts(context);
        paramMap.put("pf", parts[0]);
        paramMap.put("p", parts[1]);
        paramMap.put("p1", parts[2]);
        paramMap.put("p2", "3900");
        paramMap.put("ybid", "");
        paramMap.put("deviceid", DeviceIdentity.getImei(context));
        paramMap.put("pu", getPassportUid());
        paramMap.put("v", "");
        paramMap.put("ua_model", StringUtils.encode(DeviceInfo.getModel()));
        paramMap.put("qyidv2", DeviceIdentity.getQiyiIdV2(context));
    }

    // </editor-fold>
}
