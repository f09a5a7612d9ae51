/*
 * Schedules the IM heartbeat and the periodic housekeeping that rides on it, as a single shared
 * enum instance. startPingTask is the entry point: it ignores calls less than 2 seconds after the
 * previous start, then picks one of two paths. The first is a fixed-rate ReloginTask on its own
 * executor, used for the "tv" resource or the "cola" business. The second is a HeartbeatLoopTask
 * whose period comes from HeartbeatConfig and is rescheduled whenever that config changes.
 * onHeartbeatTick turns the config's tick count into pingback uploads, time syncs, starts of IM
 * services in other apps, and checks on how long the connection has lasted. Every executor is
 * created lazily the first time it is needed and is then kept.
 */
package com.iqiyi.hcim.core.im;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import app.im.runtime.HeartbeatConfig;
import app.im.runtime.PingbackManager;
import im.connector.Connector;
import im.util.HcTools;
import im.util.ImLog;
import im.util.ImPrefs;
import im.util.StandardTimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public enum HeartbeatManager implements HeartbeatConfig.Listener {

    /**
     * 心跳管理类实例
     */
    INSTANCE;

    /**
     * 上一次的心跳周期
     */
    long lastHeartbeatPeriod;
    /**
     * 定时任务的调度执行器
     */
    private ScheduledExecutorService stableHeartbeatExecutor;
    /**
     * 定时任务的调度执行器
     */
    private ScheduledExecutorService dynamicHeartbeatExecutor;
    /**
     * 异步任务的执行器
     */
    private ExecutorService instantHeartbeatExecutor;

    /**
     * 该标识表示当前是否应该检查一次在线时长
     */
    private boolean needCheckDuration;
    /**
     * 该标识表示当前进程是否应该同步一下服务器时间
     */
    private boolean needSyncTime;
    /**
     * Runnable任务存储
     */
    private Runnable dynamicCommand;
    /**
     * 心跳的定时任务
     */
    private ScheduledFuture<?> scheduledFuture;
    /**
     * 固定周期心跳的定时任务
     */
    private ScheduledFuture<?> stableScheduledFuture;

    /**
     * 初始化方法，添加心跳配置变化的监听
     */
    HeartbeatManager() {
        // The listener is registered once, when the enum constant is first initialized. Until
        // startDynamicHeartbeat has created the executor and the command, any config change
        // reaches rescheduleDynamicHeartbeat but schedules nothing.
        HeartbeatConfig.addOnChangedListener(this);
    }

    /**
     * 开启动态心跳任务
     *
     * @param initialDelay 任务初始化延时时间(延迟initialDelay启动这个任务)
     */
    private void startDynamicHeartbeat(final long initialDelay) {

        // 首先验证执行心跳发送任务的线程是否被初始化
        if (this.dynamicHeartbeatExecutor == null) {
            // 打印日志
            ImLog.logDebug("HCPing startDynamicHeartbeatThread, new executor.");
            // 创建一个单线程的ScheduledExecutorService容器，并通过自定义的线程创建工厂类初始化任务容器
            this.dynamicHeartbeatExecutor = Executors.newSingleThreadScheduledExecutor(new
                    DynamicHeartbeatThreadFactory(this));
        }

        // 从配置中获取心跳间隔时长(心跳循环发送的间隔时长)
        final HeartbeatConfig config = HeartbeatConfig.getConfig();
        // The period is read as seconds, because rescheduleDynamicHeartbeat schedules with
        // TimeUnit.SECONDS.
        this.lastHeartbeatPeriod = config.getHeartbeatPeriod();

        // 定义心跳逻辑任务
        this.dynamicCommand = new HeartbeatLoopTask(this);

        // 开始执行动态心跳任务
        rescheduleDynamicHeartbeat(initialDelay, this.lastHeartbeatPeriod);
    }

    /**
     * 开启动态心跳任务
     *
     * @param initialDelay 任务初始化延时时间(延迟initialDelay启动这个任务)
     * @param period       新的任务执行周期
     */
    final synchronized void rescheduleDynamicHeartbeat(final long initialDelay, final long period) {
        // 首先确保事件间隔是正数
        if (period > 0) {
            // 首先取消已经存在的计划任务
            if (this.scheduledFuture != null) {
                // cancel(false) lets a run that is already in progress finish but stops later
                // runs, so calls through this method never stack schedules. A period of zero or
                // less skips this method entirely, and the existing schedule keeps its old rate.
                this.scheduledFuture.cancel(false);
            }

            // 最后通过执行线程池的scheduleAtFixedRate()方法开启任务
            if (this.dynamicHeartbeatExecutor != null && this.dynamicCommand != null) {
                // 调用scheduleAtFixedRate方法提交一个周期性的任务。从提交开始计时，
                // initialDelay时间后触发，后续任务执行的时间周期为period
                this.scheduledFuture = this.dynamicHeartbeatExecutor.scheduleAtFixedRate(this.dynamicCommand,
                        initialDelay, period, TimeUnit.SECONDS);
            }
        }
    }

    /**
     * 开启固定周期的心跳任务
     *
     * @param initialDelay 任务初始化延时时间(延迟initialDelay启动这个任务)
     * @param period       任务执行周期
     */
    private void startStableHeartbeat(final long initialDelay, final long period) {
        // 首先验证执行心跳发送任务的线程是否被初始化
        if (this.stableHeartbeatExecutor == null) {
            // 打印日志
            ImLog.logDebug("HCPing startDynamicHeartbeatThread, new executor.");
            // 创建一个单线程的ScheduledExecutorService容器，并通过自定义的线程创建工厂类初始化任务容器
            this.stableHeartbeatExecutor = Executors.newSingleThreadScheduledExecutor(new
                    StableHeartbeatThreadFactory(this));
        }
        // The future is kept only to replace the previous ReloginTask; neither rescheduleDynamicHeartbeat
        // nor a config change ever alters this fixed-rate ReloginTask.
        if (this.stableScheduledFuture != null) {
            // Cancelling first means repeated startPingTask calls more than 2 seconds apart
            // replace the relogin schedule rather than adding another one.
            this.stableScheduledFuture.cancel(false);
        }
        this.stableScheduledFuture = this.stableHeartbeatExecutor.scheduleAtFixedRate(new ReloginTask(this),
                initialDelay, period, TimeUnit.SECONDS);
    }

    /**
     * 检查应用程序的在线时长，如果在线时长超过一天，就进行一次强制重连
     *
     * @param context 上下文对象
     */
    private void checkConnDuration(final Context context) {
        // 首先判断应用程序是否在前台运行，如果在前台运行则直接返回
        if (HcTools.isRunningForeground(context)) {
            // A visible app is never forced to reconnect. Otherwise the elapsed time since the
            // connection started is compared with one day: a start at 1,000 ms and a current time
            // of 86,401,000 ms gives 86,400,000 ms, which triggers disconnect and then
            // asyncRestart. A negative difference, where the stored start is later than the
            // current clock, also triggers them.
            ImLog.logDebug("HCPing checkConnDuration, isRunningForeground, return.");
            // onHeartbeatTick clears the flag after this returns, so a check skipped in the
            // foreground waits for the next tick that is a multiple of 23.
            return;
        }

        // 如果不是在前台运行，则需要检查上次的连接建立时间
        final long connStartTime = ImPrefs.getConnStartTime(context);
        // 通过SystemClock.elapsedRealtime()函数获取当前时间
        final long elapsedRealtime = SystemClock.elapsedRealtime();
        // 通过相减的方式，得到从上次连接到现在的时间差(在连接建立的状态下，时间差代表的就是在线时间)
        final long duration = elapsedRealtime - connStartTime;
        // 如所获在线时长为负或大于一天，就进行一次强制重连
        if ((duration < 0) || duration >= TimeUnit.DAYS.toMillis(1)) {
            // 打印日志
            ImLog.logDebug("HCPing checkConnDuration, will reconnect.");
            // 首先关闭当前的长连接
            Connector.INSTANCE.disconnect();
            // 然后重新启动登录
            LoginManager.INSTANCE.asyncRestart();
        }
    }

    /**
     * 判断距上次启动心跳任务是否不足2秒
     *
     * @param context 上下文对象
     * @return 不足2秒时返回true
     */
    private boolean isRecentConnection(final Context context) {
        // 获取上次启动心跳任务时记录的时间
        final long lastServiceCreate = ImPrefs.getTimeLastServiceCreate(context);
        // 通过SystemClock.elapsedRealtime()函数获取当前时间
        final long elapsedRealtime = SystemClock.elapsedRealtime();
        // 通过相减的方式，得到从上次记录到现在的时间差
        final long duration = elapsedRealtime - lastServiceCreate;
        // With a last start at 10,000 ms, a current time of 11,500 gives 1,500, which is under the
        // limit, so the call counts as recent. A current time of 12,000 gives 2,000, which is not
        // under the limit, so it does not. A negative difference also returns false.
        final long durationLimit = TimeUnit.SECONDS.toMillis(2);
        // 同时要求duration不能是一个负值
        return duration < durationLimit && duration >= 0;
    }

    /**
     * 即时心跳执行器
     *
     * @return 返回执行器
     */
    private ExecutorService getInstantHeartbeatExecutor() {
        // 首先验证执行器是否被初始化
        if (this.instantHeartbeatExecutor == null) {
            // 打印日志
            ImLog.logDebug("HCPing getInstantHeartbeatExecutor, new executor.");
            // 使用一个自定义的线程创建工厂类来初始化任务容器
            this.instantHeartbeatExecutor = Executors.newCachedThreadPool(new HeartbeatThreadFactory(this));
        }
        // The cached pool reuses idle threads and creates new ones on demand, so instant
        // heartbeats never queue behind each other.
        return this.instantHeartbeatExecutor;
    }

    /**
     * 心跳计数触发的特殊操作: <br/>
     * (1)每ping五次, 上传一次统计数据<br/>
     * (2)每ping11次, 同步一次标准时间<br/>
     * (3)每ping19次, 启动一次IM服务<br/>
     * (4)每ping23次, 检查一次在线时长<br/>
     */
    final void onHeartbeatTick() {
        // 获取上下文对象
        final Context context = ImSdk.INSTANCE.getContext();
        // 获取心跳计数
        final int tick = HeartbeatConfig.getTickCount();

        // 每ping五次, 上传一次统计数据
        if (tick % 5 == 0) {
            // Each check is independent, so one tick can fire several of them. Tick 55 uploads
            // pingbacks and syncs time; tick 0 fires all four.
            PingbackManager.INSTANCE.upload();
        }
        // 每ping11次, 同步一次标准时间
        if (tick % 11 == 0) {
            this.needSyncTime = true;
        }
        // 每ping19次, 启动一次IM服务
        if (tick % 19 == 0) {
            // This runs synchronously on the calling thread before the sync and the duration check
            // below.
            this.startImServices(context);
        }
        // 每ping23次, 检查一次在线时长
        if (tick % 23 == 0) {
            this.needCheckDuration = true;
        }

        // 同步一次标准时间(11次触发)
        if (this.needSyncTime) {
            // The flags are set and consumed within the same call, so the work runs on the tick
            // that requested it. If syncStandardTime throws, the flag stays true and the sync is
            // retried on the next call.
            StandardTimeUtils.syncStandardTime(context);
            this.needSyncTime = false;
        }
        // 检查一次在线时长(23次触发)
        if (this.needCheckDuration) {
            this.checkConnDuration(context);
            this.needCheckDuration = false;
        }
    }

    /**
     * 尝试启动其他已安装应用中未运行的IM服务
     *
     * @param context 上下文对象
     */
    public void startImServices(Context context) {
        // 首先规定一组包名
        final List<String> packageList = new ArrayList<>();
        // The list is rebuilt on every call. Only packages that are installed and whose service is
        // not running receive a start intent.
        packageList.add("com.velreren.video");
        packageList.add("com.iqiyi.hotchat");
        packageList.add("com.iqiyi.toutiao");

        // 通过遍历的方式，遍历每一个包名
        for (final String packageName : packageList) {
            // 首先判断包名对应的应用是否已安装
            if (HcTools.isPackageInstalled(context, packageName)) {
                // 如果已安装，那么就进一步判断在该对应的包名下，IMService是否在运行
                final boolean serviceRunning = HcTools.isServiceRunning(context, packageName);
                if (!serviceRunning) {
                    // Exceptions are caught per package, so a failure for one package still lets
                    // the remaining packages be tried.
                    try {
                        // 首先打印日志
                        ImLog.logFormat("HCPing start imservice: ", android.os.Process.myPid() + " - " +
                                android.os.Process.myTid());
                        // 创建启动IMService的Intent
                        Intent intent = new Intent("com.iqiyi.hcim.service.im.start");
                        // 指定包名
                        intent.setPackage(packageName);
                        // 启动服务
                        context.startService(intent);
                    } catch (Exception e) {
                        ImLog.logWarningThrowable(e);
                    }
                }
            }
        }
    }

    /**
     * 心跳配置变化时，按新的周期重新安排动态心跳任务
     *
     * @param config - 待变化的配置项
     */
    @Override
    public void onConfigChanged(HeartbeatConfig config) {
        // A delay of 0 applies the new period with an immediate run. In stable mode the dynamic
        // executor is never created, so this call has no effect there.
        rescheduleDynamicHeartbeat(0, config.getHeartbeatPeriod());
    }

    /**
     * 发送心跳包，并记录本次心跳时间
     *
     * @param context 上下文
     */
    public void sendHeartbeat(final Context context) {
        // beat() and saving the ping time share one try, so the time is saved only when beat()
        // returns normally. Any Throwable is logged and swallowed.
        try {
            // 调用HeartbeatConfig的beat方法
            final HeartbeatConfig config = HeartbeatConfig.getConfig();
            config.beat();

            // 获取手机开机至今的时间，并保存为上次心跳时间
            final long elapsedRealtime = SystemClock.elapsedRealtime();
            ImPrefs.setTimeLastPing(context, elapsedRealtime);
        } catch (Throwable e) {
            ImLog.logThrowableLocation("HCPing sendHeartbeat", e);
        }
    }

    /**
     * 提交一次即时心跳任务
     */
    public void submitInstantHeartbeat() {
        final ExecutorService executor = this.getInstantHeartbeatExecutor();
        // Each call submits a new StableHeartbeatStarter to the cached pool, independent of the
        // two scheduled executors.
        executor.execute(new StableHeartbeatStarter(this));
    }

    /**
     * 启动心跳任务(距上次启动不足2秒时忽略)
     */
    public void startPingTask() {
        try {
            // 首先获取上下文对象
            final Context context = ImSdk.INSTANCE.getContext();
            // 首先检查距离上次启动时是否在2s以内(时间间隔太短，过滤)
            if (isRecentConnection(context)) {
                // 打印日志
                ImLog.logDebug("HCPing startPingTask, crazy daemon...");
                return;
            }

            // 记录本次启动的时间
            final long currentTimeMillis = SystemClock.elapsedRealtime();
            ImPrefs.setTimeLastServiceCreate(context, currentTimeMillis);
        } catch (Exception e) {
            // If the debounce bookkeeping throws, the error is logged and scheduling still
            // proceeds below. Only a recent start returns early.
            ImLog.logThrowableLocation("HCPing startPingTask", e);
        }

        // 获取LoginConfig，里面包含一些信息
        final LoginConfig config = ImSdk.INSTANCE.getConfig();
        final String resource = config.getResource();
        final String business = config.getBusiness();
        // The resource is checked before the business, so resource "tv" with business "cola" gets
        // the 5-second schedule. The literal-first equals treats null values as no match and falls
        // through to the dynamic heartbeat.
        if ("tv".equals(resource)) {
            // tv环境按照5s的间隔时长启动固定周期任务
            this.startStableHeartbeat(5, 5);
        } else if ("cola".equals(business)) {
            // cola业务按照20s的间隔时长启动固定周期任务
            this.startStableHeartbeat(20, 20);
        } else {
            // 其余情况开启动态心跳任务
            this.startDynamicHeartbeat(5);
        }
    }
}
