/*
 * Keeps the process-wide registry of named module communications and routes events to them.
 * getModule looks a name up in mModules, otherwise asks ModuleCenter for a ModuleProvider and
 * registers what it creates. When nothing exists, it falls back to an EmptyCommunication or null.
 * registerEvent records, per event id, which module names subscribe and which ModuleBean subclass
 * each expects; notifyEvent resolves those modules and posts an EventDispatchTask for each onto
 * the main thread. init sets the process name, host flag, bind retry count and global context, and
 * can also bind the host service. One instance exists, reached through getInstance.
 */
package org.velreren.video.module.icommunication;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.m;
import org.velreren.video.module.api.download.DownloadApiModule;
import org.velreren.video.module.api.qypage.IQYPageApi;
import org.velreren.video.module.icommunication.ipc.HostServiceManager;
import org.velreren.video.module.icommunication.ipc.ProcessUtils;
import org.velreren.video.module.icommunication.passport.PassportCommunication;
import org.velreren.video.module.utils.LogUtils;
import org.velreren.video.module.v2.ModuleConfig;
import org.velreren.video.module.v2.ModuleProvider;
import org.velreren.video.module.v2.internal.ModuleCenter;

@Keep
public class ModuleManager {
    public static final String TAG = "ModuleManager";
    /**
     * Maps each name to its communication; filled by registerModule and by getModule when a
     * provider creates a module.
     */
    private ConcurrentHashMap<String, ICommunication> mModules = new ConcurrentHashMap<>(ModuleConfig.CAPACITY);
    /**
     * Maps each event id to the subscribing module names and the ModuleBean subclass to build for
     * each on dispatch.
     */
    private ConcurrentHashMap<Integer, Map<String, Class<? extends ModuleBean>>> mEventPool = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, ICommunication> availableModules = new ConcurrentHashMap<>();

    private Context mGlobalContext;
    /**
     * Package-private so GlobalContextCallback can log it; getProcessName may fill it lazily.
     */
    String mProcessName;

    private boolean isHostProcess;
    private boolean isUseEventMetroForBiz;
    /**
     * Bound to the main looper, so every dispatch posted by notifyEvent runs on the main thread
     * whatever the calling thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static ModuleManager getInstance() {
        // Holder idiom: the instance is created on the first call, and JVM class initialisation
        // makes that creation thread-safe.
        return InstanceHolder.INSTANCE;
    }

    private ModuleManager() {

    }

    /**
     * Get AIVoice module
     */
    public <T extends ModuleBean> ICommunication<T> getAIVoiceModule() {
        // Each named getter passes available=false, so an unknown name yields an
        // EmptyCommunication rather than null. The exceptions are passport, which yields its
        // singleton, and DEBUG builds, which throw.
        return getModule("aivoice", false);
    }

    /**
     * Get client entrance module
     */
    public <T extends ModuleBean> ICommunication<T> getClientModule() {
        return getModule("qiyi_client", false);
    }

    /**
     * Get collection module
     */
    public <T extends ModuleBean> ICommunication<T> getCollectionModule() {
        return getModule("collection", false);
    }

    /**
     * 获取播放器module
     */
    public <T extends ModuleBean> ICommunication<T> getPlayerModule() {
        return getModule("player", false);
    }

    /**
     * 获取弹幕module
     */
    public <T extends ModuleBean> ICommunication<T> getDanmakuModule() {
        return getModule("danmaku", false);
    }

    /**
     * 获取deliver module
     */
    public <T extends ModuleBean> ICommunication<T> getDeliverModule() {
        return getModule("deliver", false);
    }

    public <T extends ModuleBean> ICommunication<T> getDlanModule() {
        return getModule("qy_dlan_module", false);
    }

    /**
     * 获取我的主模块的module
     */
    public <T extends ModuleBean> ICommunication<T> getMyMainModule() {
        return getModule("mymain", false);
    }

    /**
     * Get paopao module
     */
    public <T extends ModuleBean> ICommunication<T> getPaoPaoModule() {
        return getModule("paopao", false);
    }

    /**
     * Get passport module
     */
    public <T extends ModuleBean> ICommunication<T> getPassportModule() {
        return getModule("passport", false);
    }

    /**
     * Get pay module
     */
    public <T extends ModuleBean> ICommunication<T> getPayModule() {
        return getModule("pay", false);
    }

    /**
     * Get finance module
     */
    public <T extends ModuleBean> ICommunication<T> getFinanceModule() {
        return getModule("finance", false);
    }

    /**
     * Get plugin module
     */
    public <T extends ModuleBean> ICommunication<T> getPluginModule() {
        return getModule("plugins", false);
    }


    /**
     * 获取PlayRecord插件的Module
     */
    public <T extends ModuleBean> ICommunication<T> getPlayRecordModule() {
        return getModule("playrecord", false);
    }


    /**
     * 获取DownloadApi插件
     */
    @Deprecated
    public <T extends ModuleBean> DownloadApiModule getDownloadApiModule() {
        // Delegates to the v2 ModuleManager and does not touch this registry.
        return org.velreren.video.module.v2.ModuleManager.getDownloadModule();
    }

    /**
     * 获取下载模块的插件
     */
    public <T extends ModuleBean> ICommunication<T> getDownloadModule() {
        return getModule("download", false);
    }

    /**
     * 获取下载服务模块的插件
     */
    public <T extends ModuleBean> ICommunication<T> getDownloadServiceModule() {
        return getModule("download_service", false);
    }

    /**
     * Get initLogin module
     */
    public <T extends ModuleBean> ICommunication<T> getInitLoginModule() {
        return getModule("initlogin", false);
    }

    /**
     * Get shareapi module
     */
    public <T extends ModuleBean> ICommunication<T> getShareModule() {
        return getModule("share", false);
    }

    /**
     * Get debugCenter module
     */
    public <T extends ModuleBean> ICommunication<T> getDebugCenterModule() {
        return getModule("debug_center", false);
    }

    /**
     * 获取qypage模块的插件
     */
    @Deprecated
    public <T extends ModuleBean> IQYPageApi getQYPageApiModule() {
        // Also delegates to the v2 ModuleManager, while getQYPageModule goes through the registry
        // under its own name.
        return org.velreren.video.module.v2.ModuleManager.getQYPageModel();
    }

    /**
     * 获取qypage模块的插件
     */
    @Deprecated
    public <T extends ModuleBean> ICommunication<T> getQYPageModule() {
        return getModule("qypage", false);
    }

    public <T extends ModuleBean> ICommunication<T> getPluginCenterModule() {
        return getModule("plugincenter", false);
    }

    public <T extends ModuleBean> ICommunication<T> getTrafficModule() {
        return getModule("traffic", false);
    }

    public <T extends ModuleBean> ICommunication<T> getTrafficForPluginModule() {
        return getModule("traffic_for_plugin", false);
    }

    public <T extends ModuleBean> ICommunication<T> getFingerPrintModule() {
        return getModule("fingerprint", false);
    }

    public <T extends ModuleBean> ICommunication<T> getMessageDispatchModule() {
        return getModule("message_dispatch", false);
    }

    /**
     * 注册模块
     */
    public void registerModule(String module, ICommunication iCommunication) {
        // Empty names and null communications are ignored; a second registration under the same
        // name replaces the first.
        if (!TextUtils.isEmpty(module) && iCommunication != null) {
            LogUtils.d(TAG, "ModuleManager->registerModule: ", module);
            mModules.put(module, iCommunication);
        }
    }

    public void unregisterModule(String module) {
        if (!TextUtils.isEmpty(module)) {
            LogUtils.v(TAG, "ModuleManager->unregisterModule:", module);
            // Only the module entry is removed. Event subscriptions under that name stay in
            // mEventPool, and getModule may recreate the module from its provider.
            mModules.remove(module);
        }
    }

    /**
     * Resolves a name in order: the registry, then a ModuleProvider from ModuleCenter, then the
     * fallbacks. available=true asks for null when the module is missing; false asks for an
     * EmptyCommunication that can be called without checks.
     */
    public <T extends ModuleBean> ICommunication<T> getModule(String key, boolean available) {
        ICommunication<T> communication = null;
        if (!TextUtils.isEmpty(key)) {
            LogUtils.d(TAG, "ModuleManager->getModule: ", key);
            ICommunication iCommunication = mModules.get(key);
            if (null == iCommunication) {
                // Provider-created modules are registered so later lookups skip the provider.
                ModuleProvider provider = ModuleCenter.getInstance().getModuleProvider(key);
                if (null != provider) {
                    iCommunication = (ICommunication) provider.createModule(key);
                }
                if (null != iCommunication) {
                    registerModule(key, iCommunication);
                } else {
                    // In DEBUG a missing module is a hard error, thrown before any fallback.
                    if (ModuleConfig.DEBUG) {
                        throw new IllegalStateException(key + " module not found !");
                    }
                    if ("passport".equals(key)) {
                        // Passport falls back to its singleton even when available is true.
                        return (ICommunication<T>) (ICommunication) PassportCommunication.getInstance();
                    }
                    // The empty communication is not registered, so each miss builds a new one.
                    // For example, getModule("x", true) with no provider returns null, while
                    // getModule("x", false) returns a fresh EmptyCommunication.
                    iCommunication = available ? null : new EmptyCommunication<T>();
                }
            }
            communication = iCommunication;
        } else {
            LogUtils.e(TAG, "ModuleManager->getModule fail: ", key);
            // An empty key never throws, even in DEBUG, and follows the same available rule.
            communication = available ? null : new EmptyCommunication<T>();
        }
        return communication;
    }

    /**
     * 设置进程名
     */
    public void setProcessName(String processName) {
        // Stored as given; an empty value lets getProcessName compute the name later.
        mProcessName = processName;
    }

    /**
     * 获取进程名
     */
    public String getProcessName() {
        if (TextUtils.isEmpty(mProcessName)) {
            // Computed on first need when no non-empty name was set.
            mProcessName = ProcessUtils.getProcessName();
        }
        return mProcessName;
    }

    /**
     * 设置是否是host进程
     */
    public void setIsHostProcess(boolean isHostProcess) {
        this.isHostProcess = isHostProcess;
    }

    /**
     * 判断是否是host进程
     */
    public boolean isHostProcess() {
        return isHostProcess;
    }

    /**
     * 设置绑定远程服务重试次数
     */
    public void setBindServiceRetryTime(int maxRetryCount) {
        // Stored in a static field of HostServiceManager, so it applies to the whole process.
        HostServiceManager.maxRetryCount = maxRetryCount;
    }

    /**
     * 设置全局Context
     *
     * @param context
     * @param withHost true, 表示同时绑定Host Process的服务
     */
    public void setGlobalContext(Context context, boolean withHost) {
        this.mGlobalContext = context;
        if (withHost) {
            // The callback passed here only logs success.
            HostServiceManager.getInstance().ensureConnected(new GlobalContextCallback(this));
        }
    }

    public Context getGlobalContext() {
        return mGlobalContext;
    }

    /**
     * 注册Event
     */
    synchronized void registerEvent(int event, String key, Class<? extends ModuleBean> clazz) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        Map<String, Class<? extends ModuleBean>> map = mEventPool.get(event);
        if (null != map) {
            // The first class registered for a module and event wins; a later registration with
            // the same key is ignored rather than replacing it.
            if (!map.containsKey(key)) {
                map.put(key, clazz);
                LogUtils.v(TAG, "ModuleManager->registerEvent->moduleName:", key,
                        ",event:", event,
                        ",size:", map.size());
            }
        } else {
            // Inner maps are ConcurrentHashMap, so clazz must be non-null because null values are
            // rejected. This also lets notifyEvent iterate while entries change.
            Map<String, Class<? extends ModuleBean>> temp = new ConcurrentHashMap<>();
            temp.put(key, clazz);
            mEventPool.put(event, temp);
            LogUtils.v(TAG, "ModuleManager->registerEvent->moduleName:", key,
                    ",event:", event,
                    ",size:", 1);
        }
    }

    /**
     * 注销取消订阅某个事件
     */
    synchronized void unregisterEvent(int event, String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        LogUtils.i(TAG, "ModuleManager->start unregisterEvetn...");
        Map<String, Class<? extends ModuleBean>> map = mEventPool.get(event);
        if (null != map) {
            // Removes only this module's entry for the event; an emptied inner map stays in
            // mEventPool, and notifyEvent then iterates it with no effect.
            for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<String, Class<? extends ModuleBean>> entry = (Map.Entry) iterator.next();
                if (key.equals(entry.getKey())) {
                    iterator.remove();
                    LogUtils.v(TAG, "ModuleManager->unregister success!");
                    return;
                }
            }
        }
    }

    /**
     * 触发某个事件，通知业务侧，此方法是同步方法
     *
     * @param event
     */
    public synchronized void notifyEvent(int event) {
        // Dispatches with a null argument, so subscribers receive a bean whose event data is null.
        notifyEvent(event, null);
    }

    /**
     * 触发某个事件，通知业务侧，此方法是同步方法
     *
     * @param event
     * @param argument
     */
    public synchronized void notifyEvent(int event, Parcelable argument) {
        // The lock only covers collecting subscribers and posting tasks; each module receives its
        // bean later on the main thread, through one EventDispatchTask per subscriber.
        Map<String, Class<? extends ModuleBean>> map = mEventPool.get(event);
        if (map != null) {
            for (Map.Entry<String, Class<? extends ModuleBean>> entry : map.entrySet()) {
                String key = entry.getKey();
                // Because available=false, a subscriber without a registered module still gets a
                // task: either a provider-created module, which is registered here, or an
                // EmptyCommunication. In DEBUG a missing module throws out of notifyEvent.
                ICommunication iCommunication = getModule(key, false);
                if (null != iCommunication) {
                    LogUtils.v(TAG, "ModuleManager->notifyEvent success! and moduleName is:", key);
                    mMainHandler.post(new EventDispatchTask(this, entry, event, argument, iCommunication));
                }
            }
        }
    }


    /**
     * The retry count is set before setGlobalContext, which may start the host binding; the
     * context stored is the application context, not the Application itself.
     */
    public void init(Application application, String processName, boolean isHost, int bindServiceRetryTime, boolean withHost) {
        setProcessName(processName);
        setIsHostProcess(isHost);
        setBindServiceRetryTime(bindServiceRetryTime);
        setGlobalContext(application.getApplicationContext(), withHost);
    }

    /**
     * 初始化Event订阅者索引
     *
     * @param index
     */
    public void addEventIndex(org.greenrobot.eventbus.meta.SubscriberInfoIndex index) {
        // Each metro method only forwards its argument to the object returned by m.a(); this class
        // keeps no state for them.
        m.a().a(index);
    }

    /**
     * 初始化Event metro
     *
     * @param key
     * @param moduleName
     */
    public void initEventMetro(String key, String moduleName) {
        m.a().a(key, moduleName);
    }

    /**
     * 发送事件
     *
     * @param object 事件
     */
    public void sendEvent(Object object) {
        m.a().a(object);
    }

    /**
     * 注册订阅者
     *
     * @param subscriber
     */
    public void registerSubscriber(ICommunication subscriber) {
        m.a().a(subscriber);
    }

    /**
     * 注册全局生命周期Module
     *
     * @param application
     */
    public void registerLifecycle(Application application) {
        m.a().a(application);
    }

    /**
     * 注册全局生命周期Module
     *
     * @param application
     * @param proxyCallback
     */
    public void registerLifecycle(Application application, Application.ActivityLifecycleCallbacks proxyCallback) {
        m.a().a(application, proxyCallback);
    }

    /**
     * 设置事件分发时，是否使用metro订阅
     *
     * @param useEventMetroForBiz
     */
    public void setUseEventMetroForBiz(boolean useEventMetroForBiz) {
        // Only stored and returned by the getter; notifyEvent in this class does not read it.
        isUseEventMetroForBiz = useEventMetroForBiz;
    }

    public boolean isUseEventMetroForBiz() {
        return isUseEventMetroForBiz;
    }

    private static class InstanceHolder {
        private static final ModuleManager INSTANCE = new ModuleManager();
    }

}
