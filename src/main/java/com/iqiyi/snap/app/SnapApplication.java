/*
 * Application class that sets up shared services when the process starts and holds app-wide state:
 * the resumed-activity list, cached storage paths, the UrlMapper and a pending scheme URI.
 * onCreate always sets up the crash reporter, database, crash-loop check and component objects.
 * Modules, passport, routing, activity tracking and the shake bootstrap are set up only in the
 * main process. The uploader is set up at most once: after passport init for a user already logged
 * in, or on a later login or user-info event.
 */
package com.iqiyi.snap.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import app.statistic.DeviceInfo;
import app.net.util.NetworkUtils;
import app.passport.PassportService;
import app.login.thirdparty2.PassportDataHelper;
import app.system.SystemInfoService;
import app.evneria.EvneRiaManager;
import app.feed.data.HomeFeedLoader;
import app.crash.CrashConfig;
import org.velreren.video.module.adappdownload.AdAppDownloadModule;
import app.crash.config.ConfigBuilder;
import app.crash.config.ConfigSnapshot;
import app.identity.DeviceIdentity;
import app.config.QYProperties;
import android.support.multidex.MultiDex;
import com.iqiyi.snap.common.CrashChecker;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.activity.ActivityMonitor;
import com.iqiyi.snap.common.activity.UrlMapper;
import com.iqiyi.snap.common.db.DbManager;
import com.iqiyi.snap.common.fragment.BaseFragment;
import com.iqiyi.snap.service.im.ImManager;
import com.iqiyi.snap.service.player.VideoPlayerService;
import com.iqiyi.snap.utils.StringUtil;
import com.iqiyi.snap.utils.SystemUtil;
import com.iqiyi.webcontainer.commonwebview.WebViewBridgeAgent;
import com.velreren.uploader.core.UploadManager;
import com.velreren.upload.info.EnvInfo;
import com.velreren.upload.info.ModuleSpecInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.velreren.context.back.BackPopLayerManager;
import org.velreren.android.pingback.app.ContextHolder;
import org.velreren.video.module.PassportExtraModuleRegistrar;
import org.velreren.video.module.PassportModuleRegistrar;
import org.velreren.video.module.FingerprintModuleRegistrar;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.router.DefaultRouterTableInitializer;
import org.velreren.video.router.router.ActivityRouter;

public class SnapApplication extends Application {
    static {
        // This runs at class load, before any instance exists, so every SmartRefreshLayout created
        // later gets these header and footer creators.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderFactory());
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterFactory());
    }

    /**
     * Holds weak references to the resumed activities, the most recent at the end of the list.
     */
    List<WeakReference<Activity>> activityRefs = new ArrayList<>();

    public boolean foreground = true;

    /**
     * Assigned in onCreate, so getInstance returns null before then.
     */
    private static SnapApplication instance;

    private CrashChecker startupHelper;

    /**
     * Guards initUploader so the uploader module is set up at most once per process.
     */
    private boolean uploaderInited = false;

    protected ActivityMonitor activityStack;

    /**
     * Filled on the first call to getTempDirPath2; null means the path has not been resolved yet.
     */
    private String tempDirPath = null;

    /**
     * Filled on the first call to getFileDirPath2; null means the path has not been resolved yet.
     */
    private String fileDirPath = null;

    private String photoDirPath;

    /**
     * activityStack is created in onCreate, so this returns null before then.
     */
    public ActivityMonitor getActivityStack() {
        return activityStack;
    }

    protected UrlMapper componentFactory;

    /**
     * Set by backToScheme, then read and cleared by SchemeActivityTracker as activities start.
     */
    protected Uri schemeUri = null;

    public void backToScheme(String url, BaseFragment fragment) {
        // The parsed URI is stored before the checks and remains set on the warning path. With a
        // host and a fragment, finishing the fragment's activity starts the unwinding that
        // SchemeActivityTracker performs.
        schemeUri = Uri.parse(url);
        if (schemeUri != null && !StringUtil.isEmpty(schemeUri.getHost()) && fragment != null) {
            fragment.finishActivity();
        } else {
            Logger.logWarning("SnapApplication", "backToScheme : invalid input : " + url + ", " + fragment);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed right after the base context is attached, before DeviceIdentity
        // and QYProperties are used.
        MultiDex.install(this);
        DeviceIdentity.appContext = this;
        QYProperties.getInstance().init(this);

    }


    public Activity getTopActivity() {
        // Returns the activity in the last stored reference, which can be null if it has been
        // collected; an empty list also gives null.
        if (activityRefs.size() > 0) {
            return activityRefs.get(activityRefs.size() - 1).get();
        } else {
            return null;
        }
    }

    public String getPhotoDirPath() {
        if (TextUtils.isEmpty(photoDirPath)) {
            // The path is a snap folder under the public DCIM directory; mkdir creates only that
            // last level, and the path is cached whether or not creation succeeds.
            photoDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/snap";
            File file = new File(photoDirPath);
            if (!file.exists()) {
                try {
                    file.mkdir();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return photoDirPath;
    }

    public String getFileDirPath2() {
        if (fileDirPath == null) {
            // Uses the external cache directory and falls back to the internal files directory
            // when external storage is unavailable; the result is cached for later calls.
            File dir = getExternalCacheDir();
            if (dir == null) {
                Logger.logWarning("SnapApplication", "getFileDirPath() == null");
                dir = getFilesDir();
            }
            fileDirPath = dir.getAbsolutePath();
        }

        return fileDirPath;
    }

    public SharedPreferences getPreferences() {
        // A private preferences file named SnapPreferences.
        return getSharedPreferences("SnapPreferences", MODE_PRIVATE);
    }

    public String getTempDirPath2() {
        if (tempDirPath == null) {
            // When the external cache directory exists, this path and the one from getFileDirPath2
            // are the same directory; only the fallbacks differ, cache here and files there.
            File dir = getExternalCacheDir();
            if (dir == null) {
                Logger.logWarning("SnapApplication", "getTempDirPath() == null");
                dir = getCacheDir();
            }
            tempDirPath = dir.getAbsolutePath();
        }
        return tempDirPath;
    }

    /**
     * The UrlMapper is created in onCreate in every process and is null before then.
     */
    public UrlMapper getComponentFactory() {
        return this.componentFactory;
    }

    public void stopCrashReporter() {
        CrashConfig.getInstance().stop();
    }

    @Override
    public void onCreate() {
        // The start and end log lines mark the duration of onCreate.
        Logger.logDebug("SnapApplication", "onCreate：time start " + new Date().toString());
        super.onCreate();
        // The instance is set right after super.onCreate, so all later setup code can reach it
        // through getInstance.
        instance = this;

        // Registration lets the two @Subscribe handlers below receive passport events on the main
        // thread.
        EventBus.getDefault().register(this);

        // Init crash reporter
        initCrashReporter();

        initCommon();

        startupHelper = new CrashChecker(this);
        // The crash-loop check runs before the main-process branch, so it covers every process.
        startupHelper.checkCrashLoop();
        startupHelper.scheduleReset();

        VideoPlayerService.releaseAll();

        activityStack = new ActivityMonitor();

        componentFactory = new UrlMapper();

        // Everything in this block runs only in the main process. Other processes get only the
        // crash reporter, database, crash checker, player release, ActivityMonitor and UrlMapper.
        if (SystemUtil.isMainProcess(this)) {
            initModules(this);

            com.iqiyi.passportsdk.model.ContextHolder.context = this;

            String processName = SystemUtil.getProcessName(this);
            // The lambda runs when passport init calls back. It loads the home feed, and it starts
            // the uploader only for a user who is already logged in; otherwise the login event
            // handler starts it later.
            PassportService.getInstance().init(this, processName, () -> {
                HomeFeedLoader.getInstance().loadData();

                // Only start the uploader when user logged in
                if (PassportService.getInstance().isLoggedIn()) {
                    initUploader();
                }
            });
            SystemInfoService.getInstance().fetchDeviceKey();
            NetworkUtils.registerConnectivityReceiver(this);
            EvneRiaManager.getInstance().initialize(this, false);
            // SchemeActivityTracker is registered only here, so activityRefs and scheme routing
            // are maintained only in the main process.
            registerActivityCallbacks();
            BackPopLayerManager.getInstance().init(this);
            ImManager.getInstance().init();

            // The router is initialized before its route table is loaded.
            ActivityRouter.getInstance().init(this);
            ActivityRouter.getInstance().initActivityRouterTable(new DefaultRouterTableInitializer());

            ContextHolder.setAppContext(this);

            WebViewBridgeAgent.getInstance().startBackgroundTask();

            // This comes last, so the shake listener is installed after all the services above are
            // set up.
            AppBootstrap.instance.init(this);
        }

        Logger.logDebug("SnapApplication", "onCreate：time end " + new Date().toString());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(PassportService.LoginEvent loginEvent) {
        // Called on every login; repeat calls return at once because of the uploaderInited flag.
        Logger.logError("SnapApplication", "kfz initQYUploader onLoginEvent");
        initUploader();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChangedEvent(PassportService.UserInfoChangedEvent userInfoChangedEvent) {
        // Called on every user-info change; repeat calls return at once because of the
        // uploaderInited flag.
        Logger.logError("SnapApplication", "kfz initQYUploader onUserInfoChangedEvent");
        initUploader();
    }

    public static SnapApplication getInstance() {
        return instance;
    }

    private void initUploader() {
        Log.i("SnapApplication", "kfz initQYUploader in");

        if (uploaderInited) {
            return;
        }

        // The user id is read only on the first successful run, so a later account change does not
        // reach the uploader once uploaderInited is set.
        String userId = String.valueOf(PassportService.getInstance().getUserIdLong());
        // Falls back to files/log in internal storage when the external files directory is null;
        // upload logs go into an uploadlog folder inside it.
        File logDir = getExternalFilesDir("log");
        if (logDir == null) {
            Logger.logWarning("SnapApplication", "getExternalFilesDir(log) == null");
            logDir = new File(getFilesDir(), "log");
        }
        EnvInfo envInfo = new EnvInfo(
                getApplicationContext(),
                SystemInfoService.getInstance().getPlatformId(),
                SystemInfoService.getInstance().getProductId(),
                DeviceInfo.getAppVersion(),
                DeviceInfo.getDeviceKey(),
                DeviceInfo.getUserName(),
                SystemInfoService.getInstance().getChannel(),
                PassportDataHelper.getStringData102(),
                logDir.getAbsolutePath() + File.separator + "uploadlog",
                SystemInfoService.getInstance().getDeviceModel());
        UploadManager.setEnvInfo(envInfo);
        ModuleSpecInfo info = new ModuleSpecInfo(
                SystemInfoService.getInstance().getAppSecret(),
                "1.3.5",
                userId,
                userId
        );
        UploadManager.initModule(SystemInfoService.getInstance().getAppName(), info);
        // The flag is set only after both setup calls return normally; if either throws, the next
        // event tries again.
        uploaderInited = true;
    }

    private void initModules(Context context) {
        String packageName = context.getPackageName();

        ModuleManager.getInstance().setUseEventMetroForBiz(true);
        // The v2 ModuleManager is initialized first, then the older one, and both receive the
        // current process name, which can be null.
        org.velreren.video.module.v2.ModuleManager.init(context, getCurrentProcessName(this));
        ModuleManager.getInstance().registerLifecycle(this);
        ModuleManager.getInstance().init(this, getCurrentProcessName(this), isMainProcess(context), 5, true);
        PassportModuleRegistrar.registerPassportModule(context, packageName);
        PassportExtraModuleRegistrar.registerPassportExtraModule(context, packageName);
        FingerprintModuleRegistrar.registerFingerprintModule(context, packageName);
        AdAppDownloadModule.register(context);
    }

    private String getCurrentProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Finds this process by matching its pid in the running-process list; a null list, or no
        // matching entry, returns null.
        List<ActivityManager.RunningAppProcessInfo> processInfos = manager.getRunningAppProcesses();
        if (processInfos == null)
            return null;

        for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    private boolean isMainProcess(Context context) {
        // This counts as the main process when the process name equals the package name; a null
        // name counts as not main.
        return TextUtils.equals(getCurrentProcessName(context), context.getPackageName());
    }

    private void initCommon() {
        DbManager.getInstance().init(this);
    }

    private void initCrashReporter() {
        Log.i("SnapApplication", "initXCrash");

        // The version name goes to setDeviceModel, the key to setSdkVersion and the device info to
        // setApiToken, so those report fields carry these values as wired here.
        String appmkey = SystemInfoService.getInstance().getVersionName();
        String deviceId = SystemInfoService.getInstance().getMkey();
        String deviceOs = SystemInfoService.getInstance().getDeviceInfo();

        ConfigSnapshot config = new ConfigBuilder()
                .setAppId("2")
                .setAppVersion("22")
                .setChannel("337")
                .setLogLimit(1000)
                .setDumpLimit(30)
                .setApiToken(deviceOs)
                .setSdkVersion(deviceId)
                .setDeviceModel(appmkey)
                .setEnableJavaCrash(true)
                .build();

        // Any Throwable from the crash reporter setup is printed and swallowed, so onCreate keeps
        // running without crash reporting.
        try {
            CrashConfig.getInstance().init(this, config);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        Log.i("SnapApplication", "finish initXCrash");
    }

    private void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new SchemeActivityTracker(this));
    }
}
