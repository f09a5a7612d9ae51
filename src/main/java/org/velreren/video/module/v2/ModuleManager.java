/*
 * Static facade for looking up modules by name. A module registered in this process's ModuleCenter
 * is returned directly; otherwise the result is a Cable proxy to the process that hosts it, or an
 * empty proxy when no host is known. init stores the context and process name and registers a
 * DispatcherReceiver for the register, batch-register and sync broadcasts. Events go to the local
 * message_dispatch module, and global events also go to each remote one.
 */
package org.velreren.video.module.v2;

import android.content.Context;
import android.content.IntentFilter;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.iqiyi.cable.Cable;
import com.iqiyi.cable.CableClient;

import java.util.List;

import org.velreren.basecore.eventbus.EventBusHelper;
import org.velreren.video.module.api.qypage.IQYPageApi;
import org.velreren.video.module.icommunication.EmptyModuleFactory;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleBean;
import org.velreren.video.module.icommunication.ipc.ProcessUtils;
import org.velreren.video.module.message.exbean.BaseEventBusMessageEvent;
import org.velreren.video.module.modules.download.DownloadModule;
import org.velreren.video.module.modules.download.DownloadServiceModule;
import org.velreren.video.module.api.event.EventSubscriber;
import org.velreren.video.module.api.marker.MarkerInterface;
import org.velreren.video.module.utils.APMUtils;
import org.velreren.video.module.utils.LogUtils;
import org.velreren.video.module.v2.internal.ModuleCenter;
import org.velreren.video.module.v2.receiver.DispatcherReceiver;

/**
 * A facade class for other process to get module instance.
 */
@Keep
public class ModuleManager {
    public static final String TAG = "MMV2_ModuleManager";

    @Deprecated
    public static ModuleLogger sLogger = new DefaultLogger();

    /**
     * Both are set by init and stay null until init runs.
     */
    private static Context sContext;
    private static String sCurrentProcessName;

    private ModuleManager() {

    }

    public static Context getContext() {
        return sContext;
    }

    public static String getCurrentProcessName() {
        return sCurrentProcessName;
    }

    /**
     * Legacy typed shortcuts: each calls getModule with a fixed name, so the same
     * local-then-remote lookup applies.
     */
    @Deprecated
    public static IQYPageApi getQYPageModel() {
        return getModule("qypage", IQYPageApi.class);
    }

    @Deprecated
    public static MarkerInterface getNavigationModule() {
        return getModule("navigation", MarkerInterface.class);
    }

    @Deprecated
    public static DownloadModule getDownloadModule() {
        return getModule("download", DownloadModule.class);
    }

    @Deprecated
    public static DownloadServiceModule getDownloadServiceModule() {
        return getModule("download_service", DownloadServiceModule.class);
    }

    /**
     * Checks only this process; unlike getModule it never falls back to a remote process. T is
     * inferred from the caller, so a wrong type shows up as ClassCastException where the result is
     * used.
     */
    protected static <T> T getLocalModule(String name) {
        Object module = ModuleCenter.getInstance().getModule(name);
        return module != null ? (T) module : null;
    }

    public static <T> T getModule(String name, Class<T> interfaceClz) {

        // A null or non-interface class is first reported to APM and then thrown as
        // IllegalArgumentException.
        if ((interfaceClz == null) || !interfaceClz.isInterface()) {
            APMUtils.reportBizException(new IllegalArgumentException("Invalid module interface class"), "getModule failed");
            throw new IllegalArgumentException("Invalid module interface class !");
        }

        Object module = ModuleCenter.getInstance().getModule(name);
        // The cast is unchecked, so a local module that does not implement T is still returned.
        if (module != null) {
            return (T) module;
        }

        // No local module exists, so ModuleCenter is asked which process hosts the name.
        String remoteProcess = ModuleCenter.getInstance().findRemoteProcess(name);
        return getRemoteModuleByCable(name, interfaceClz, remoteProcess);
    }

    private static <T> T getRemoteModuleByCable(String name, Class<T> interfaceClz, String process) {
        // An empty or null process name returns an EmptyModuleFactory proxy instead of throwing.
        if (TextUtils.isEmpty(process)) {
            LogUtils.e(TAG, "invalid process name is empty ! Class=", interfaceClz.getSimpleName());
            return EmptyModuleFactory.createEmptyProxy(interfaceClz);
        }

        LogUtils.d(TAG, "getModule#Cable Class=", interfaceClz.getSimpleName());
        return CableClient.getRemoteModule(interfaceClz, name, process);
    }

    public static void init(Context context, String processName) {
        // Delegates with bindToHost set to true.
        init(context, processName, true);
    }

    public static void init(Context context, String processName, boolean bindToHost) {
        // The context is stored first, so getContext works even when the process name turns out to
        // be missing.
        sContext = context;

        // Falls back to ProcessUtils when no name is given. If that is also empty, the problem is
        // logged and reported, but init continues with the empty name.
        if (TextUtils.isEmpty(processName)) {
            processName = ProcessUtils.getProcessName();
        }
        if (TextUtils.isEmpty(processName)) {
            LogUtils.e(TAG, "init, current process name is empty !");
            APMUtils.reportBizException(new IllegalArgumentException("Invalid process name"), "init failed");
        }
        sCurrentProcessName = processName;

        // The actions are initialised from the package name before the receiver is registered, and
        // notifyToSync is sent only after registration.
        DispatcherReceiver.initAction(context.getPackageName());
        registerReceiver(context);
        DispatcherReceiver.notifyToSync();
    }

    /**
     * MMInitializer calls this after Cable is initialized, so Cable finds local modules through
     * ModuleCenter and converts callbacks with CallbackConverter.
     */
    static void initCable() {
        Cable.setModuleFinder(new ModuleCenterProvider());
        Cable.setCallbackTranslator(new CallbackConverter());
    }

    /**
     * Delivers the event to this process's message_dispatch module only; if none is registered,
     * the event is dropped.
     */
    public static void postEvent(BaseEventBusMessageEvent event) {
        EventSubscriber localModule = getLocalModule("message_dispatch");
        if (localModule != null) {
            localModule.onEvent(event);
        }
    }

    /**
     * Local delivery comes first, then one Cable proxy call for each remote process with
     * message_dispatch. With two remote processes, onEvent runs three times in total. A null list
     * skips remote delivery.
     */
    public static void postGlobalEvent(BaseEventBusMessageEvent event) {
        postEvent(event);

        List<String> processes = ModuleCenter.getInstance().findAllRemoteProcesses("message_dispatch");
        if (processes != null) {
            for (String process : processes) {
                EventSubscriber callModule = getRemoteModuleByCable("message_dispatch", EventSubscriber.class, process);
                callModule.onEvent(event);
            }
        }
    }

    /**
     * Deprecated twin of registerEventSubscriber; both register with the same EventBusHelper
     * instance.
     */
    @Deprecated
    public static void registerEvent(Object subscriber) {
        EventBusHelper.getInstance().register(subscriber);
    }

    @Deprecated
    public static void unregisterEvent(Object subscriber) {
        EventBusHelper.getInstance().unregister(subscriber);
    }

    public static void registerEventSubscriber(Object subscriber) {
        EventBusHelper.getInstance().register(subscriber);
    }

    public static void unregisterEventSubscriber(Object subscriber) {
        EventBusHelper.getInstance().unregister(subscriber);
    }

    /**
     * Registers the module in this process's ModuleCenter, which getModule checks before any
     * remote lookup.
     */
    public static void registerModule(String name, ICommunication<? extends ModuleBean> module) {
        ModuleCenter.getInstance().registerModule(name, module);
    }

    public static void unregisterModule(String name) {
        ModuleCenter.getInstance().unregisterModule(name);
    }

    /**
     * Each call registers a new DispatcherReceiver with the given context for these three actions.
     */
    private static void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(DispatcherReceiver.ACTION_MM_REGISTER);
        filter.addAction(DispatcherReceiver.ACTION_MM_REGISTER_BATCH);
        filter.addAction(DispatcherReceiver.ACTION_MM_SYNC);

        context.registerReceiver(new DispatcherReceiver(), filter);
    }
}
