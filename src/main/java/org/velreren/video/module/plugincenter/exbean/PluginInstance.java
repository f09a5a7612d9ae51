/*
 * Describes one version of a plugin with its download, patch, source and install metadata, and
 * compares against other instances by file version through VersionComparator. toJson writes the
 * fields, the current plugin state and, when present, the download progress into a JSON string,
 * and toString returns that string. An instance is Java-serializable, and its owning CertainPlugin
 * is set by that group's list when the instance is added or set there.
 */
package org.velreren.video.module.plugincenter.exbean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.plugin.version.VersionComparator;
import org.velreren.video.module.plugincenter.exbean.state.BasePluginState;
import org.velreren.video.module.plugincenter.exbean.download.PluginDownloadObject;

public class PluginInstance implements Serializable, Comparable<PluginInstance>, PluginMarker {
    private static final String TAG = "OnLineInstance";
    public String id;
    public String name;
    public String scrc;
    public String crc;
    public int ver;
    public String desc;
    public String icon_url;
    public String plugin_icon_url;
    public String h5_url;
    public String url;
    public String packageName;
    public int type;
    public int plugin_type;
    public String pluginPath;
    public int priority; //插件优先级
    /*插件所占存储空间大小*/
    public long pluginTotalSize;
    public String plugin_gray_ver;
    public String support_min_version; //插件能支持的最小版本
    public String mSuffixType;
    public int upgrade_type;
    public int local_priority;

    //apk源文件路径
    public String srcApkPath;
    //apk源文件包名
    public String srcApkPkgName;
    //apk源文件版本号
    public String srcApkVersion;
    public String md5;
    public String patch_url;
    public String patch_md5;
    public String patches;
    public String mergeBaseVer;
    public String app_ver; //上层app本身的版本号

    public int local;
    //用于区分本地加载的时候使用了哪个源[FROM_CACHE:1 | FROM_ASSETS:2 | FROM_SDCARD:3 | FROM_NETWORK:4]
    public int fromSource;

    public int invisible;
    public int is_deliver_startup;

    public String plugin_ver; //插件版本
    public String plugin_refs;

    public int is_base;
    public int start_icon;
    /**
     * Transient, so Java serialization skips it and a deserialized instance has it null; mAppProxy
     * below works the same way.
     */
    public transient PluginObserver mPluginObserver;
    /**
     * toJson reads this state without a null check, so it must be set before toJson or toString is
     * called.
     */
    public BasePluginState mPluginState;
    /**
     * Optional for toJson, which writes its download entries only when this field is not null.
     */
    public PluginDownloadObject mPluginDownloadObject;
    /**
     * toJson writes this as a double, and a NaN or infinite value makes JSONObject.put throw,
     * which stops toJson at that key.
     */
    protected double updateFrequency;// 插件更新频率设定
    protected transient AppProxy mAppProxy; //global app proxy
    public int allowedDownloadNotUnderWifi;
    public int allowedDownloadAuto;
    /**
     * 允许下载的上一次非wifi网络键值
     */
    protected long previousAllowedDownloadNotUnderWifi;
    //错误码
    public int errorCode;
    public int recoveryMode;
    //是否可被自动卸载
    public int autoUninstall;
    //是否可被用户卸载
    public int isAllowUninstall;

    /**
     * Back-reference set by CertainPlugin's instance list on add and set. Because CertainPlugin is
     * serializable, this field pulls the whole group and its sibling instances into this
     * instance's serialized form.
     */
    public CertainPlugin certainPlugin;

    private static final int ALLOWED_MOBILE_NET_TYPE_ALL = 0;
    private static final int ALLOWED_MOBILE_NET_TYPE_NONE = 1;
    private static final int ALLOWED_MOBILE_NET_TYPE_4G = 2;
    private static final int ALLOWED_MOBILE_NET_TYPE_4G_3G = 3;

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 milliseconds, computed as an int, which it fits, and then
     * widened to long.
     */
    private static final long ONE_DAY = 24 * 60 * 60 * 1000;


    /**
     * Values for fromSource. When two instances compare equal by version, PluginInstanceComparator
     * orders them by fromSource in ascending order, so a cache-loaded instance sorts before asset,
     * sdcard and network ones.
     */
    public static final int FROM_CACHE = 1;
    public static final int FROM_ASSET = 2;
    public static final int FROM_SDCARD = 3;
    public static final int FROM_NETWORK = 4;

    /** plugin file like apk.**/
    public static final int TYPE_APK = 0;

    public static final int TYPE_SO = 1;

    public static final int TYPE_DEX = 2;

    /**
     * class.name holds the class passed to toJson, or the runtime class when that is null, while
     * self_class.name always holds the runtime class. toString passes PluginInstance.class, so a
     * subclass shows two different names.
     */
    private static final String KEY_CLASS_NAME = "class.name";
    protected static final String KEY_SELF_CLASS_NAME = "self_class.name";
    private static final String KEY_ID = "plugin_id";
    private static final String KEY_NAME = "plugin_name";
    private static final String KEY_VER = "ver";
    private static final String KEY_DESC = "desc";
    private static final String KEY_ICON_URL = "icon_url";
    private static final String KEY_PLUGIN_ICON_URL = "plugin_icon_url";
    private static final String KEY_H5_URL = "h5_url";
    private static final String KEY_URL = "url";
    /**
     * toJson writes isAllowUninstall under this key.
     */
    private static final String KEY_UNINSTALL_FLAG = "remove";
    private static final String KEY_PATCH_URL = "patch_url";
    private static final String KEY_PATCH_MD5 = "patch_md5";
    private static final String KEY_PATCHES = "patch";
    private static final String KEY_PATCH_MERGE_BASE_VER = "patch_base_ver";
    private static final String KEY_PACKAGENAME = "pak_name";
    /**
     * toJson writes pluginTotalSize under this key.
     */
    private static final String KEY_PLUGIN_TOTAL_SIZE = "size";
    private static final String KEY_PLUGIN_VISIBLE = "invisible";
    private static final String KEY_PLUGIN_REFS = "baseplugins";
    private static final String KEY_AUTOUNINSTALL = "uninstall";

    /**
     * toJson writes allowedDownloadNotUnderWifi under this key and allowedDownloadAuto under the
     * next one.
     */
    private static final String KEY_ALLOWED_DOWNLOAD_NOT_UNDER_WIFI =
            "c_dl_mn";
    private static final String KEY_ALLOWED_DOWNLOAD_AUTO =
            "c_dl_at";
    private static final String KEY_PREVIOUS_ALLOWED_DOWNLOAD_NOT_UNDER_WIFI =
            "PREVIOUS_ALLOWED_DOWNLOAD_NOT_UNDER_WIFI";
    /**
     * Key for updateFrequency.
     */
    private static final String KEY_UPDATE_FREQUENCY = "dl_mn_step";
    private static final String KEY_APK_PATH = "apk_path";
    private static final String KEY_APK_PKG_NAME = "apk_pkg_name";
    private static final String KEY_APK_VERSION = "apk_version";
    private static final String KEY_APP_VERSION = "app_version";
    private static final String KEY_FROM_SOURCE = "from_source";
    private static final String KEY_PLUGIN_TYPE = "plugin_type";
    private static final String KEY_TYPE = "type";
    private static final String KEY_CRC = "crc";
    private static final String KEY_SCRC = "scrc";
    private static final String KEY_LOCAL = "local";
    private static final String KEY_ERRORCODE = "errorcode";

    private static final String KEY_START_ICON = "start_icon";
    private static final String KEY_UPGRADE_TYPE = "upgrade_type";
    private static final String KEY_SUFFIX_TYPE = "suffix_type";
    /**
     * Key for support_min_version.
     */
    private static final String KEY_SUPPORT_MIN_VERSION = "l_ver";
    private static final String KEY_MD5 = "md5";
    private static final String KEY_PLUGIN_PATH = "plugin_path";
    private static final String KEY_PRIORITY = "priority";
    private static final String KEY_LOCAL_PRIORITY = "local_priority";
    /**
     * Key for recoveryMode.
     */
    private static final String KEY_RECOVERY_MODE = "p_r";
    private static final String KEY_IS_BASE = "is_base";
    private static final String KEY_GRAY_VER = "plugin_gray_ver";
    private static final String KEY_PLUGIN_VER = "plugin_ver";
    /**
     * Key for is_deliver_startup.
     */
    private static final String KEY_IS_DELIEVE_STARTUP = "s_pingback";

    /**
     * Builds the JSON by putting each field under its key constant in turn. JSONObject.put with a
     * null value removes the key, so null string fields are absent from the output. The state
     * entries come after the plain fields, and the download entries come last.
     */
    public String toJson(Class mClass) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_CLASS_NAME, ((null == mClass) ? getClass() : mClass).getName());
            jsonObject.put(KEY_SELF_CLASS_NAME, getClass().getName());
            jsonObject.put(KEY_ID, id);
            jsonObject.put(KEY_NAME, name);
            jsonObject.put(KEY_PLUGIN_TYPE, plugin_type);
            jsonObject.put(KEY_CRC, crc);
            jsonObject.put(KEY_SCRC, scrc);
            jsonObject.put(KEY_TYPE, type);
            jsonObject.put(KEY_VER, ver);
            jsonObject.put(KEY_DESC, desc);
            jsonObject.put(KEY_ICON_URL, icon_url);
            jsonObject.put(KEY_PLUGIN_ICON_URL, plugin_icon_url);
            jsonObject.put(KEY_H5_URL, h5_url);
            jsonObject.put(KEY_URL, url);
            jsonObject.put(KEY_UNINSTALL_FLAG, isAllowUninstall);
            jsonObject.put(KEY_PLUGIN_TOTAL_SIZE, pluginTotalSize);
            jsonObject.put(KEY_LOCAL, local);
            jsonObject.put(KEY_START_ICON, start_icon);
            jsonObject.put(KEY_UPGRADE_TYPE, upgrade_type);
            jsonObject.put(KEY_PLUGIN_VISIBLE, this.invisible);
            jsonObject.put(KEY_SUFFIX_TYPE, mSuffixType);
            jsonObject.put(KEY_PACKAGENAME, packageName);
            jsonObject.put(KEY_GRAY_VER, plugin_gray_ver);
            jsonObject.put(KEY_PLUGIN_VER, plugin_ver);
            jsonObject.put(KEY_PLUGIN_REFS, plugin_refs);
            jsonObject.put(KEY_IS_BASE, is_base);
            jsonObject.put(KEY_ALLOWED_DOWNLOAD_NOT_UNDER_WIFI, allowedDownloadNotUnderWifi);
            jsonObject.put(KEY_ALLOWED_DOWNLOAD_AUTO, allowedDownloadAuto);
            jsonObject.put(KEY_UPDATE_FREQUENCY, updateFrequency);
            jsonObject.put(KEY_PREVIOUS_ALLOWED_DOWNLOAD_NOT_UNDER_WIFI,
                    previousAllowedDownloadNotUnderWifi);
            jsonObject.put(KEY_APK_PATH, srcApkPath);
            jsonObject.put(KEY_APK_PKG_NAME, srcApkPkgName);
            jsonObject.put(KEY_APK_VERSION, srcApkVersion);
            jsonObject.put(KEY_APP_VERSION, app_ver);
            jsonObject.put(KEY_PLUGIN_PATH, pluginPath);
            jsonObject.put(KEY_IS_DELIEVE_STARTUP, is_deliver_startup);
            jsonObject.put(KEY_SUPPORT_MIN_VERSION, support_min_version);

            jsonObject.put(KEY_MD5, md5);
            jsonObject.put(KEY_PATCH_URL, patch_url);
            jsonObject.put(KEY_PATCH_MD5, patch_md5);
            jsonObject.put(KEY_PATCHES, patches);
            jsonObject.put(KEY_PATCH_MERGE_BASE_VER, mergeBaseVer);

            // priority and local_priority go out under keys with the same names.
            jsonObject.put(KEY_PRIORITY, priority);
            jsonObject.put(KEY_LOCAL_PRIORITY, local_priority);

            jsonObject.put(KEY_ERRORCODE, errorCode);
            jsonObject.put(KEY_RECOVERY_MODE, recoveryMode);

            jsonObject.put("mPluginState.name", mPluginState.getStateName());
            jsonObject.put("mPluginState.class_name", mPluginState.getClass().getName());
            jsonObject.put("mPluginState.mStateReason", mPluginState.mStateReason);
            jsonObject.put("mPluginState.mStateLevel", mPluginState.mStateLevel);
            // Milliseconds since the state's mTime: if mTime was set 3,000 ms before this call,
            // the value is 3000.
            jsonObject.put("mPluginState.mDuration", System.currentTimeMillis() - mPluginState.mTime);

            // These download entries use the mFileDownloadStatus prefix, but their values come
            // from mPluginDownloadObject.
            if (mPluginDownloadObject != null) {
                jsonObject.put("mFileDownloadStatus.downloadPath", mPluginDownloadObject.downloadPath);
                jsonObject.put("mFileDownloadStatus.reason", mPluginDownloadObject.reason);
                jsonObject.put("mFileDownloadStatus.status", mPluginDownloadObject.currentStatus);
                jsonObject.put("mFileDownloadStatus.bytes_downloaded_so_far", mPluginDownloadObject.downloadedBytes);
                jsonObject.put("mFileDownloadStatus.total_size_bytes", mPluginDownloadObject.totalSizeBytes);
                jsonObject.put("mFileDownloadStatus.originalUrl", mPluginDownloadObject.originalUrl);
                jsonObject.put("mFileDownloadStatus.downloadUrl", mPluginDownloadObject.downloadUrl);
                jsonObject.put("mFileDownloadStatus.errorCode", mPluginDownloadObject.errorCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public int compareTo(PluginInstance plugInstance) {
        // The result is the value of VersionComparator.compareFileVersion as it is, with zero for
        // equal versions, and PluginInstanceComparator breaks such ties by fromSource.
        int compareFile = VersionComparator.compareFileVersion(this, plugInstance);
        if (compareFile == 0) {
            return 0;
        } else {
            return compareFile;
        }
    }

    @Override
    public String toString() {
        // Gives the same output as toJson(PluginInstance.class), so it also needs a non-null
        // mPluginState.
        return toJson(PluginInstance.class);
    }
}
