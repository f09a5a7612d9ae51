/*
 * Base type for plugin lifecycle states, holding a numeric level, a reason string, a timestamp and
 * an online plugin instance. It also defines the shared constants: install-hint codes, default
 * install policies, level numbers and event strings describing why a state changed. clone gives a
 * shallow copy for snapshotting a state, and toString prints the level and reason with the name
 * from getStateName, which subclasses may override. Because the class is Serializable, a non-null
 * mOnLineInstance must itself be serializable for a state to be written out.
 */
package org.velreren.video.module.plugincenter.exbean.state;

import java.io.Serializable;

import org.velreren.video.module.plugincenter.exbean.PluginInstance;

public class BasePluginState implements PluginStateMarker, Serializable, Cloneable {
    private static final String TAG = "BasePluginState";
    /**
     * The CAN_INSTALL_HINT_* and DEFAULT_* groups reuse the numbers 0 to 2, so a bare int cannot
     * show which group it belongs to; the context has to decide.
     */
    public static final int CAN_INSTALL_HINT_NO = 0;
    public static final int CAN_INSTALL_HINT_YES = 1;
    public static final int CAN_INSTALL_HINT_FILE_INCORRECT = 2;
    public static final int DEFAULT_ALLOW_INSTALL_PLUGIN = 0;
    public static final int DEFAULT_NOT_ALLOW_INSTALL_PLUGIN = 1;
    public static final int DEFAULT_JUST_DOWNLOAD_NOT_INSTALL = 2;
    /**
     * 插件状态
     */
    public static final int STATE_LEVEL_ORIGINAL = 0;
    /**
     * Levels run 0 to 11 in lifecycle groups: original 0, download steps 1 to 4, install 5 to 7,
     * uninstall 8 to 10, and offline 11.
     */
    public static final int STATE_LEVEL_DOWNLOADING = 1;
    public static final int STATE_LEVEL_DOWNLOAD_PAUSED = 2;
    public static final int STATE_LEVEL_DOWNLOAD_FAILED = 3;
    public static final int STATE_LEVEL_DOWNLOADED = 4;
    public static final int STATE_LEVEL_INSTALLING = 5;
    public static final int STATE_LEVEL_INSTALL_FAILED = 6;
    public static final int STATE_LEVEL_INSTALLED = 7;
    public static final int STATE_LEVEL_UNINSTALLING = 8;
    public static final int STATE_LEVEL_UNINSTALL_FAILED = 9;
    public static final int STATE_LEVEL_UNINSTALLED = 10;
    public static final int STATE_LEVEL_OFFLINE = 11;
    public long mTime;
    public String mStateReason;
    public int mStateLevel;
    /**
     * Shared by reference with any clone, since clone copies fields shallowly.
     */
    protected PluginInstance mOnLineInstance;

    /**
     * 触发插件下载的调用点(渠道)
     */
    public final static String EVENT_BUILT_IN_INITIALIZE = "init built in";
    public final static String EVENT_PRE_DOWNLOAD = "pre download";
    public final static String EVENT_MANUALLY_DOWNLOAD = "manually download";  // 用户手动点击下载某个插件
    public final static String EVENT_AUTO_DOWNLOADING = "auto download";
    public final static String EVENT_BACKGOUND_DOWNLOAD = "background download";
    public final static String EVENT_UPDATE_DOWNLOAD_FROM_RELIED_UPON = "download update triggered by relied upon";

    /**
     * 触发插件安装的调用点
     */
    public final static String EVENT_AUTO_INSTALL = "auto install";
    public final static String EVENT_FIRST_AUTO_INSTALL = "the first time auto install"; // 第一次自动安装
    public final static String EVENT_MANUALLY_INSTALL = "manually install";
    public final static String EVENT_INSTALL_FROM_INVOKE_PLUGIN = "install when start plugin";
    public final static String EVENT_LAUNCH_FROM_INVOKE_PLUGIN = "launch when start plugin";

    /**
     * 卸载插件事件
     */
    public final static String EVENT_UNINSTALL_CLOUD_AUTO = "uninstall from cloud config";     // 配置中心推送
    public final static String EVENT_UNINSTALL_MANUALLY = "manually uninstall";   // 用户手动点击卸载某个插件
    public final static String EVENT_UNINSTALL_BELOW_MIN = "below minimum version";   // 由于低于最小版本而强制卸载
    public final static String EVENT_UNINSTALL_ABI_CHANGED = "uninstall by abi changed";   // 由于ABI类型和当前手机不一致强制卸载
    public final static String EVENT_UNINSTALL_ADB_UPGRADE = "uninstall by adb upgrade";   // 由于adb升级而强制卸载

    /**
     * 暂停下载
     */
    public final static String EVENT_AUTO_PAUSE = "auto pause download";
    public final static String EVENT_MANUALLY_PAUSE = "manually pause download"; // 由用户手动暂停

    /**
     * 初始化、回退
     */
    public final static String EVENT_INITIALIZE = "initialize"; // 初始化
    public final static String EVENT_FALLBACK = "fallback state when restore from local";
    public final static String EVENT_HANDLE_RUNTIME_EXCEPTION = "reset state from handle exception";

    /**
     * 下载成功
     */
    public final static String EVENT_DOWNLOADED = "download completed"; // 下载完成

    /**
     * 插件安装超时
     */
    public final static String EVENT_INSTALLING_TIMEOUT = "install plugin timeout"; // 安装超时

    public final static String EVENT_OFFLINE_BY_NET = "offline plugin by no network data";
    public final static String EVENT_ONLINE_BY_NET = "online plugin by network data"; // 因为有数据来上线
    public final static String EVENT_OFFLINE_BELOW_MIN = "offline plugin below min";  // 离线，因为低于最小版本
    public final static String EVENT_OFFLINE_ABOVE_ONLINE_VER = "offline local plugin version above online instance"; //离线，本地插件版本号大于线上
    public final static String EVENT_OFFLINE_FORCE_UPDATE = "offline local plugin from force update when same version";

    /**
     * These event values are underscore codes rather than spaced phrases like the ones above, so
     * text matching on them must use the exact strings.
     */
    public final static String EVENT_PLUGIN_PATCH_MERGE_FAILED = "plugin_patch_merge_failed";// 插件补丁合成失败
    public final static String EVENT_PLUGIN_PATCH_DOWNLOAD_FAILED = "plugin_patch_download_failed";

    /**
     * 插件下载后的文件异常
     */
    public final static String EVENT_PLUGIN_PATCH_FILE_VALIDATE = "downloaded_plugin_patch_file_not_pass_validate";
    public final static String EVENT_PLUGIN_OLD_FILE_VALIDATE = "downloaded_plugin_old_file_not_pass_validate";

    public final static String EVENT_PLUGIN_FILE_VALIDATE = "downloaded_plugin_file_not_pass_validate";
    public final static String EVENT_PLUGIN_SIGN_VALIDATE = "downloaded_plugin_sign_not_pass_validate"; // 插件签名校验不通过
    public final static String EVENT_PLUGIN_PATCH_SIGN_VALIDATE = "downloaded_plugin_patch_sign_not_pass_validate";

    public BasePluginState() {
    }

    /**
     * Returns a shallow copy; if super.clone fails or yields another type, it returns this, so the
     * caller then holds the original object and changes to it are not isolated.
     */
    @Override
    public BasePluginState clone() {
        BasePluginState instance = null;

        try {
            // Object.clone copies fields one for one, so the copy shares mStateReason and
            // mOnLineInstance with the source.
            Object cloneObj = super.clone();
            if (cloneObj instanceof BasePluginState) {
                instance = (BasePluginState) cloneObj;
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        if (instance == null) {
            return this;
        }
        return instance;
    }

    /**
     * Returns the fixed tag here; toString calls this method, so a subclass override changes the
     * printed name but not the BasePluginState prefix.
     */
    public String getStateName() {
        return TAG;
    }

    @Override
    public String toString() {
        // For level 4 and reason "download completed", this yields
        // BasePluginState{name=BasePluginState'mStateReason='download completed', mStateLevel=4}.
        StringBuilder sb = new StringBuilder();
        sb.append(BasePluginState.class.getSimpleName())
                .append("{name=")
                .append(getStateName())
                .append("'mStateReason='")
                .append(mStateReason)
                .append("', mStateLevel=")
                .append(mStateLevel)
                .append('}');
        return sb.toString();
    }
}
