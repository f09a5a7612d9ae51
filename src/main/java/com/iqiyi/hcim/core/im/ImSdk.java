/*
 * Holds the application Context, the LoginConfig and a cached thread pool in a single enum
 * instance. There are two entry points. init runs the full setup: SdkInitTask calls
 * initComponents, which includes initPushComponents, and then startImService. initPush runs the
 * push-only path: PushInitTask calls initPushComponents and then startImService. Both first
 * compare the current process name with the configured SDK process name, falling back to the
 * package name, and do nothing in any other process. initPushComponents saves the config to
 * preferences, and fillStoreConfig can later rebuild it from there.
 */
package com.iqiyi.hcim.core.im;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.iqiyi.hcim.entity.SessionState;
import com.iqiyi.hcim.service.IMService;
import com.iqiyi.hcim.service.a.ConnStateManager;

import app.im.domain.ServerEnvironment;
import app.im.runtime.PingbackManager;
import app.im.runtime.QuillHelper;
import app.im.runtime.SdkFiles;
import im.connector.Connector;
import im.util.HcTools;
import im.util.ImLog;
import im.util.ImPrefs;
import im.util.NumberParser;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * IM框架的提供的SDK入口类，采取单例的设计模式
 * <br>
 * 通过ImSdk主要实现几个功能：<br>
 * (1)保存ImSdk核心配置参数(LoginConfig)。<br>
 * (2)提供一个全局的上下文。<br>
 * <p>
 * (3)创建IM框架运行所需要的组件等等，具体由initComponents调用实现<br>
 */
public enum ImSdk {

    /**
     * 单例模式的使用
     */
    INSTANCE;

    /**
     * Null until init or initPush stores it; HeartbeatManager reads it through getContext.
     */
    Context context;
    /**
     * Starts as an empty LoginConfig. It is replaced by init, by PushInitTask, or by
     * fillStoreConfig.
     */
    LoginConfig config;
    private ExecutorService executor;
    /**
     * Written from config.getExtraInfo() at the start of init. When it is empty, getProcessName
     * fills it with the package name.
     */
    private String sdkProcessName;

    /**
     * ImSdk的初始化参数设置
     */
    ImSdk() {
        this.config = new LoginConfig();
        // Threads of this pool are named HCSDK-1, HCSDK-2 and so on by SdkThreadFactory.
        this.executor = Executors.newCachedThreadPool(new SdkThreadFactory(this));
    }

    /**
     * 对ImSdk进行初始化，只有初始化后，IM才能正常运行(暴露对外的接口)
     *
     * @param context Context实例
     * @param config  登录配置
     */
    public static void init(final Context context, final LoginConfig config) {
        // 打印SDK版本信息
        ImLog.logFormat("HCSDK init, ver: %s(%s)", "v3.1.7", "190510-1748");
        // 从config中获取SDK进程名
        INSTANCE.sdkProcessName = config.getExtraInfo();
        // 验证当前进程是否合法
        if (INSTANCE.isInvalidProcess(context)) {
            // sdkProcessName is assigned before this check because the check reads it. Returning
            // here happens before context and config are stored, so in a non-matching process
            // getContext stays null.
            return;
        }

        // 初始化服务器环境
        ServerEnvironment.init(context);
        // 设置Log相关的内容
        ImLog.setup(config.isDebuggerEnable(), HcTools.getPackageSuffix(context));

        // 保存LoginConfig
        INSTANCE.config = config;
        // 保存Context
        INSTANCE.context = context;
        // 创建一个SdkInitTask异步执行初始化任务(SDK的初始化)
        INSTANCE.executor.execute(new SdkInitTask(context));
    }

    /**
     * 初始化组件
     *
     * @param context 上下文
     * @param config  登录配置
     */
    final void initComponents(final Context context, final LoginConfig config) {
        // 保存自定义的地址配置
        ImPrefs.setKeplerHosts(context, config.getCustomHeaders());
        // 初始化事件上报
        QuillHelper.init(context);
        // 初始化Push相关组件
        this.initPushComponents(context, config);

        // 获取userId，来处理SessionState中的sessionKey和sessionTimestamp
        String userId = ImPrefs.getHermesUserId(context);
        // sessionKey keeps the stored user id as a string, while sessionTimestamp is the same
        // string parsed as a long.
        SessionState.sessionKey = userId;
        SessionState.sessionTimestamp = NumberParser.parseLong(userId);
        // 指明初始化的文件目录
        SdkFiles.init(context, config.getDirectory());

        // 按资源类型处理登录信息
        String resource = config.getResource();
        // This runs last, after the SDK directory has been set up.
        LoginManager.persistAuthCookie(context, resource);
    }

    /**
     * Push相关组件的初始化
     *
     * @param context 上下文对象
     * @param config  登录配置
     */
    final void initPushComponents(final Context context, final LoginConfig config) {
        // 将LoginConfig内的信息保存到本地
        ImPrefs.setHermesConfig(context, config.toString());
        // 连接状态管理初始化
        ConnStateManager.attachContext(context);
        // 统计信息初始化
        PingbackManager.INSTANCE.init(context);
        // 连接器初始化
        Connector.INSTANCE.init(context, config.getServiceName(), config.isDebuggerEnable());
    }

    /**
     * 验证当前进程是否合法
     *
     * @param context 上下文对象
     * @return 验证结果
     */
    private boolean isInvalidProcess(final Context context) {
        // 首先获取IM框架运行的进程名称
        String name = INSTANCE.getProcessName(context);
        ImLog.logFormat("HCSDK isInvalidProcess, name: " + name, new Object[0]);
        // 如果当前进程名不符，那么就是非法进程
        return !HcTools.isCurrentProcessName(context, name);
    }

    /**
     * 启动IM服务(通过Service的规范创建一个IMService)
     *
     * @param context 上下文对象
     */
    final void startImService(Context context) {
        // 首先打印日志
        ImLog.logFormat("HCSDK start imservice: ", android.os.Process.myPid() + " - " +
                android.os.Process.myTid());

        // 启动IMService
        try {
            // An explicit intent for this app's IMService. Any exception is printed and swallowed,
            // so callers continue.
            context.startService(new Intent(context, IMService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ImSdk的单例化接口
     *
     * @return ImSdk的实例
     */
    public static ImSdk getInstance() {
        return INSTANCE;
    }

    /**
     * 从本地保存的配置信息恢复LoginConfig
     *
     * @param context 上下文对象
     * @return 恢复后的配置含有服务名时返回true
     */
    public boolean fillStoreConfig(final Context context) {
        try {
            ImLog.logDebug("HCSDK try to fillStoreConfig");
            // 获取本地保存的配置信息
            String acs = ImPrefs.getHermesConfig(context);
            // An empty or missing stored config returns false without touching the current config.
            if (TextUtils.isEmpty(acs)) {
                return false;
            }
            // 通过保存的配置信息，来反序列化复原ImSDK实例中的LoginConfig
            JSONObject jsonObject = new JSONObject(acs);
            // The config is replaced before the service-name check. A restored config without a
            // service name therefore still replaces the old one, even though the method returns
            // false.
            this.config = LoginConfig.fromJson(jsonObject);
            ImLog.logDebug("HCSDK fillStoreConfig with sp.");
            // 最后通过判断config.getServiceName()的返回值，来确定config是否初始化好
            return !TextUtils.isEmpty(this.config.getServiceName());
        } catch (Exception e) {
            ImLog.logError("HCSDK fillStoreConfig, error: " + e.getMessage());
            // An exception thrown while parsing the JSON happens before the assignment, so the
            // previous config stays in place.
            return false;
        }
    }

    /**
     * 获取SDK运行的进程名，未设置时使用应用包名
     *
     * @param context 上下文对象
     * @return 进程名
     */
    public String getProcessName(final Context context) {
        if (TextUtils.isEmpty(this.sdkProcessName)) {
            // Cached on first use; init overwrites it with the next config's extra info.
            this.sdkProcessName = context.getApplicationContext().getPackageName();
        }
        return sdkProcessName;
    }

    /**
     * 是通过执行自定义的PushInitTask类实现
     *
     * @param context 上下文对象
     * @param config  LoginConfig实例
     */
    public void initPush(final Context context, final LoginConfig config) {
        // 保存上下文对象
        this.context = context;
        // Log相关的显示参数(DEBUG模式)
        ImLog.setup(true, HcTools.getPackageSuffix(this.context));
        // 打印当前的版本号信息
        ImLog.logFormat("HCSDK initPush, ver: %s(%s)", "v3.1.7", "190510-1748");
        // 首先进行当前进程合法性的验证
        if (this.isInvalidProcess(this.context)) {
            // Unlike init, initPush stores the context and forces debug logging before the process
            // check, so both are set even in a rejected process.
            return;
        }
        // 验证通过，就交给ImSDK中的executor去执行PushInitTask的启动方法
        this.executor.execute(new PushInitTask(this, config));
    }

    /**
     * 获取LoginConfig
     *
     * @return 登录配置
     */
    public LoginConfig getConfig() {
        return config;
    }

    /**
     * 获取执行器
     *
     * @return 异步任务执行器
     */
    public ExecutorService getExecutor() {
        return this.executor;
    }

    /**
     * 获取上下文对象
     *
     * @return 上下文对象
     */
    public Context getContext() {
        return this.context;
    }

    /**
     * 判断是否配置好
     *
     * @return 如果返回true，表示已经配置好
     */
    public boolean isConfigured() {
        return !TextUtils.isEmpty(config.getServiceName());
    }
}
