/*
 * Brings up the module infrastructure at most once, using settings gathered in a Builder. init
 * copies capacity and fail-fast into ModuleConfig, installs the optional logger, monitor and
 * thread pool, and starts Cable if it is not already running. It then sets up the v2 and
 * icommunication ModuleManagers and can auto-register modules. ModuleConfig.initialized is set
 * only at the very end.
 */
package org.velreren.video.module.v2;

import android.app.Application;
import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.iqiyi.cable.Cable;
import com.iqiyi.cable.CableClient;

import org.velreren.video.module.GlobalModuleAutoRegister;
import org.velreren.video.module.GlobalSubscriberAutoRegister;
import org.velreren.video.module.utils.APMUtils;
import org.velreren.video.module.utils.LogUtils;
import org.velreren.video.module.utils.ThreadUtils;

/**
 * init MM basic infrastructure
 */

@Keep
public class MMInitializer {
    private Builder mBuilder;

    public MMInitializer(Builder builder) {
        mBuilder = builder;
    }

    /**
     * Skips CableClient.init when Cable already reports that it is initialized, so the client is
     * set up only once.
     */
    private void initCableIfNeed(Application application) {
        if (Cable.initialized) {
            return;
        }

        CableClient.init(application, new CableConfig(this));
    }

    /**
     * Copies the builder values into static ModuleConfig; with builder defaults this sets
     * initCapacity to 16 and failFast to false.
     */
    private void initConfig() {
        ModuleConfig.initCapacity = mBuilder.mInitCapacity;
        ModuleConfig.failFast = mBuilder.mFailFast;
    }

    /**
     * The process counts as the host when its name equals the package name. A null name compares
     * unequal and so gives false.
     */
    private boolean isHostProcess(Context context, String processName) {
        return TextUtils.equals(processName, context.getPackageName());
    }

    public void init() {
        // The flag is set only after every step below. A call that throws partway leaves it false,
        // so the next call runs all steps again.
        if (ModuleConfig.initialized) {
            return;
        }

        initConfig();

        // The debug flag is always applied, while the logger, monitor and thread pool replace the
        // current ones only when the builder set them.
        LogUtils.setDebug(mBuilder.mDebug);
        if (mBuilder.mLogger != null) {
            LogUtils.setLogger(mBuilder.mLogger);
        }
        if (mBuilder.mMonitor != null) {
            APMUtils.setMonitor(mBuilder.mMonitor);
        }
        if (mBuilder.mThreadPool != null) {
            ThreadUtils.setThreadPool(mBuilder.mThreadPool);
        }

        // mContext must be non-null, because later steps call getPackageName on it.
        initCableIfNeed(mBuilder.mContext);

        Application context = mBuilder.mContext;

        // The EventMetro switch is set before either manager's init, so it is already in place
        // when they start.
        org.velreren.video.module.icommunication.ModuleManager.getInstance()
                .setUseEventMetroForBiz(mBuilder.mEnableEventMetro);

        // An empty or null mProcessName makes the v2 manager look up the process name itself.
        ModuleManager.init(context, mBuilder.mProcessName);

        // Installs Cable's module finder and callback translator now that Cable has been
        // initialized above.
        ModuleManager.initCable();
        org.velreren.video.module.icommunication.ModuleManager.getInstance()
                .initEventMetro(mBuilder.mSplashActivity, mBuilder.mMainActivity);
        org.velreren.video.module.icommunication.ModuleManager.getInstance()
                .registerLifecycle(context, mBuilder.mLifecycleCallback);
        // mRetryTimes and mBindToHost go only to this manager. Host status is computed from the
        // raw mProcessName, so a null name counts as not the host.
        org.velreren.video.module.icommunication.ModuleManager.getInstance()
                .init(context, mBuilder.mProcessName, isHostProcess(context, mBuilder.mProcessName),
                        mBuilder.mRetryTimes, mBuilder.mBindToHost);
        // Auto-registration works from the app package name. Async mode calls registerModulesAsync
        // and registers no subscribers here; sync mode registers modules and then subscribers.
        if (mBuilder.mAutoRegister) {
            String packageName = context.getPackageName();

            if (mBuilder.mEnableAsyncRegister) {
                GlobalModuleAutoRegister.registerModulesAsync(context, packageName);
            } else {
                // syncRegister is raised before registration starts, so it already reads true
                // while modules are being registered.
                ModuleConfig.syncRegister = true;
                GlobalModuleAutoRegister.registerModules(context, packageName);
                GlobalSubscriberAutoRegister.registerSubscribers(context, packageName);
            }
        }

        ModuleConfig.initialized = true;
    }

    // Builder
    @Keep
    public static class Builder {
        /**
         * Unset fields keep these defaults: EventMetro on, debug, auto-registration, host binding
         * and async registration off, 5 retries, capacity 16, fail-fast off.
         */
        private Application mContext;
        private String mProcessName;
        private boolean mEnableEventMetro = true;
        private boolean mDebug = false;
        private boolean mAutoRegister = false;
        private LogUtils.ILog mLogger;
        private APMUtils.IMonitor mMonitor;
        private ThreadUtils.IThreadPool mThreadPool;
        private String mMainActivity;
        private String mSplashActivity;
        private Application.ActivityLifecycleCallbacks mLifecycleCallback;
        private int mRetryTimes = 5;
        private boolean mBindToHost = false;
        private boolean mEnableAsyncRegister = false;
        private int mInitCapacity = 16;
        private boolean mFailFast = false;

        /**
         * Ignores its argument; init starts Cable whenever Cable is not yet initialized.
         */
        @Deprecated
        public Builder enableCable(boolean enable) {
            return this;
        }

        public Builder enableEventMetro(boolean enable) {
            mEnableEventMetro = enable;
            return this;
        }

        public Builder context(Application context) {
            mContext = context;
            return this;
        }

        public Builder initLogger(LogUtils.ILog logger) {
            mLogger = logger;
            return this;
        }

        public Builder initThreadPool(ThreadUtils.IThreadPool threadPool) {
            mThreadPool = threadPool;
            return this;
        }

        public Builder initMonitor(APMUtils.IMonitor monitor) {
            mMonitor = monitor;
            return this;
        }

        public Builder processName(String processName) {
            mProcessName = processName;
            return this;
        }

        public Builder isDebug(boolean debug) {
            mDebug = debug;
            return this;
        }

        public Builder autoRegister(boolean enable) {
            mAutoRegister = enable;
            return this;
        }

        /**
         * Stores the name as mMainActivity, which init passes to initEventMetro together with the
         * splash activity.
         */
        public Builder postSplashActivity(String activity) {
            mMainActivity = activity;
            return this;
        }

        public Builder splashActivity(String activity) {
            mSplashActivity = activity;
            return this;
        }

        public Builder lifecycleCallback(Application.ActivityLifecycleCallbacks callback) {
            mLifecycleCallback = callback;
            return this;
        }

        public Builder retryTimes(int retryTimes) {
            mRetryTimes = retryTimes;
            return this;
        }

        public Builder bindToHost(boolean bindToHost) {
            mBindToHost = bindToHost;
            return this;
        }

        public Builder enableAsyncRegister(boolean enable) {
            mEnableAsyncRegister = enable;
            return this;
        }

        public Builder initCapacity(int capacity) {
            mInitCapacity = capacity;
            return this;
        }

        public Builder failFast(boolean fastFailConfig) {
            mFailFast = fastFailConfig;
            return this;
        }

        /**
         * The new MMInitializer keeps a reference to this Builder, so setter calls made before
         * init still change what init uses.
         */
        public MMInitializer build() {
            return new MMInitializer(this);
        }
    }
}
