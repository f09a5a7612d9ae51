/*
 * Tracks whether the app as a whole is in the foreground or background by counting started
 * activities. Lifecycle callbacks keep a per-process started count. They report it with a flag of
 * 1 (first start), 2 (resume) or 4 (last stop): directly to updateProcessActivity in the main
 * process, and as a content resolver update in other processes. updateProcessActivity keeps the
 * latest count for each process and sums them. Using the totals before and after, plus the screen
 * state, it records a pending foreground result, dispatches it on an unlocked resume, or
 * dispatches background when the total falls to zero. Each dispatch sends a broadcast and calls
 * every listener.
 */
package app.lifecycle.monitor;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;

import app.error.report.ErrorReporter;
import app.identity.DeviceIdentity;

import com.iqiyi.snap.common.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.velreren.context.provider.QyContextProvider;

/**
 * app enter foreground and background monitor
 * 整个App周期前后台状态的监控者，用来监听所有 Activity 的生命周期
 */
public class AppStatusMonitor implements Application.ActivityLifecycleCallbacks {

    /**
     * 屏幕状态
     */
    enum ScreenState {
        //屏幕关闭
        SCREEN_OFF("screen off"),
        //屏幕打开和锁定
        SCREEN_ON_LOCKED("screen on locked"),
        //屏幕打开和解锁
        SCREEN_ON_UNLOCK("screen on unlocked");

        /**
         * Label returned by toString, so log lines built with screenState show this text rather
         * than the constant name.
         */
        String desp;

        ScreenState(String desp) {
            this.desp = desp;
        }

        @Override
        public String toString() {
            return desp;
        }
    }

    /**
     * Holds the reason and activity name saved by a flag 1 report until a resume with the screen
     * unlocked turns it into a foreground dispatch.
     */
    static class PendingResult {
        //进入前台的原因
        String reason;
        // activity 名字
        String activityName;
    }

    //App周期前后台状态两种分别对应接口
    public interface StatusListener {
        /**
         * @param activityName 获取当前前台的activity的名字
         * @param reason 打开的原因，如"home key press"、"screen on"
         */
        void onEnterForeground(String reason, String activityName);

        void onEnterBackground(String reason);
    }

    private String processName;
    /**
     * Started-minus-stopped activities in this process only; the app-wide total is the sum kept in
     * processActivityCounts.
     */
    private volatile AtomicInteger activityCount = new AtomicInteger(0);
    private boolean inBackground = true;
    //是否按home键切换到后台
    private boolean homeKeyPressed = false;
    /**
     * Non-null only between a first-start report and the resume that dispatches it, or until an
     * off-or-locked first start clears it.
     */
    private PendingResult pendingResult = null;
    /**
     * Latest activity count reported for each process name; each report replaces that process's
     * entry rather than adding to it.
     */
    private volatile ConcurrentHashMap<String, Integer> processActivityCounts = new ConcurrentHashMap<>();

    private List<StatusListener> statusListeners = new ArrayList<>();
    private Context appContext;
    //屏幕状态
    private ScreenState lastScreenState;
    /**
     * Refreshed at the start of every updateProcessActivity call. lastScreenState is set only
     * after a dispatch or an off-or-locked return and is null before that; reasons come from
     * comparing the two.
     */
    private ScreenState screenState;

    AppStatusMonitor() {
    }

    /**
     * The holder class is initialised on the first getInstance call, so the JVM's class
     * initialisation rules create the instance once, lazily, without explicit locking.
     */
    private static class SingletonHolder {
        private static final AppStatusMonitor instance =
                new AppStatusMonitor();
    }

    //获得屏幕状态
    private ScreenState queryScreenState(Context appContext) {
        // A missing PowerManager, or a RuntimeException from it, leaves screenOn true, so the
        // result then depends only on the keyguard.
        PowerManager pm = (PowerManager) appContext.getSystemService(Context.POWER_SERVICE);
        boolean screenOn = true;
        if (pm != null) {
            try {
                screenOn = Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT ? pm.isInteractive() : pm.isScreenOn();
            } catch (RuntimeException e) {
                ErrorReporter.reportError(e);
            }
        }
        if (screenOn) {
            KeyguardManager km = (KeyguardManager) appContext.getSystemService(Context.KEYGUARD_SERVICE);
            if (km != null) {
                // A screen that is on counts as locked while the keyguard restricts input; with no
                // KeyguardManager it counts as unlocked.
                return km.inKeyguardRestrictedInputMode() ? ScreenState.SCREEN_ON_LOCKED : ScreenState.SCREEN_ON_UNLOCK;
            } else {
                return ScreenState.SCREEN_ON_UNLOCK;
            }
        } else {
            return ScreenState.SCREEN_OFF;
        }
    }

    public static AppStatusMonitor getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * appContext and processName are filled on first use and reused after that.
     */
    private void notifyActivityChange(Activity activity, int activityFlag) {
        if (appContext == null) {
            appContext = activity.getApplicationContext();
        }
        if (processName == null) {
            processName = DeviceIdentity.getProcessName(appContext);
        }
        // The count is read here, so a first start reports 1 (it was incremented before the call)
        // and a final stop reports 0.
        int count = activityCount.get();
        ContentResolver resolver = appContext.getContentResolver();
        Uri uri = QyContextProvider.getUri(appContext, "appstatus");
        ContentValues values = new ContentValues();
        values.put("process", processName);
        values.put("activity_cnt", count);
        values.put("activity_name", activity.getClass().getName());
        values.put("activity_flag", activityFlag);

        // The main process updates its own state under the monitor's lock. Other processes pass
        // the same values as a content resolver update, and an IllegalArgumentException from that
        // update is dropped without retry.
        if (DeviceIdentity.isMainProcess(activity)) {
            updateProcessActivity(activity, values);
        } else {
            try {
                resolver.update(uri, values, null, null);
            } catch (IllegalArgumentException ignore) {
            }
        }
    }

    // 发送不同状态变化的 Broadcast
    private void sendStatusBroadcast(Intent statusIntent) {
        try {
            // A failed broadcast is only printed, so listeners are still notified afterwards.
            appContext.sendBroadcast(statusIntent);
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 发送所有监听者 App 已经切换到后台的事件和变化的状态
     */
    private void dispatchEnterBackground(String reason) {
        // Sets the flag, broadcasts the reason, and notifies listeners in list order. It then
        // records the screen state that the next first start compares against.
        inBackground = true;
        Logger.info("AppStatusMonitor", "dispatchEnterBackground reason=" + reason +
                ", homekey: " + homeKeyPressed + ", screen state: " + screenState);

        Intent statusIntent = new Intent("org.velreren.video.action.ENTER_BACKGROUND");
        statusIntent.putExtra("reason", reason);
        sendStatusBroadcast(statusIntent);

        for (StatusListener la : statusListeners) {
            la.onEnterBackground(reason);
        }
        // 记录下进入后台的状态
        lastScreenState = queryScreenState(appContext);
    }

    /**
     * Activity.resume 后调用 handleActivityFlag 处理进入前台事件
     */
    private void handleActivityFlag(String reason, String activityName, int activityFlag) {

        //flag 1：记录待处理的进入前台结果
        if (activityFlag == 1) { // create flag
            PendingResult result = new PendingResult();
            result.reason = reason;
            result.activityName = activityName;
            pendingResult = result;
            return;
        }

        //只有存在待处理结果且处于 Resume 状态时才进行处理
        if (pendingResult == null || activityFlag != 2) {
            Logger.debug("AppStatusMonitor", "no pending result or not in resume");
            return;
        }

        // Reached only with a pending result and flag 2. Clearing the result below means later
        // resumes dispatch nothing until another first start.
        inBackground = false;
        Logger.info("AppStatusMonitor", "dispatchEnterForeground reason=" + reason +
                ", homekey: " + homeKeyPressed + ", screen state: " + screenState +
                ", activityName: " + activityName);

        //发送整个App在前台的广播
        Intent inforegroundIntent = new Intent("org.velreren.video.action.ENTER_FOREGROUND");
        inforegroundIntent.putExtra("reason", reason);
        sendStatusBroadcast(inforegroundIntent);

        for (StatusListener la : statusListeners) {
            la.onEnterForeground(reason, activityName);
        }

        pendingResult = null;

        // 记录下进入前台的状态
        lastScreenState = queryScreenState(appContext);
    }


    private boolean shouldDispatchForeground(int activityFlag) {
        // True when a first start is pending, this report is a resume, and the screen is on and
        // unlocked. A resume while locked keeps the pending result for a later resume.
        return pendingResult != null && activityFlag == 2 &&
                (screenState) == ScreenState.SCREEN_ON_UNLOCK;
    }



    /**
     * Sums every process's last count; for example, main process 1 and another process 0 gives 1.
     */
    private int totalActivityCount() {
        int cnt = 0;
        for (Map.Entry<String, Integer> entry : processActivityCounts.entrySet()) {
            cnt += entry.getValue();
        }
        return cnt;
    }


    /**
     * updateProcessActivity是根据启动App到退出App三个阶段的变化，处理不同屏幕状态值。
     * @param values {
     *      "process": 运行的App的进程名,
     *      "activity_cnt": App存活的acticity总数量,
     *      "activity_name": 当前最新的Activity名字,
     *      "activity_flag": Activity 状态标记（1 启动，2 恢复，4 停止）
     * }
     */
    public synchronized void updateProcessActivity(Context context, ContentValues values) {
        // getAsInteger results are unboxed, so values must hold integer activity_cnt and
        // activity_flag or a NullPointerException is thrown.
        String process = values.getAsString("process");
        int cnt = values.getAsInteger("activity_cnt");
        String activityName = values.getAsString("activity_name");
        int flag = values.getAsInteger("activity_flag");

        Logger.debug("AppStatusMonitor", "updateProcessActivity called");
        // Totals are taken before and after replacing this process's count; for example, a first
        // start moves 0 to 1 and a final stop moves 1 to 0.
        int countBefore = totalActivityCount();

        processActivityCounts.put(process, cnt);
        int countNow = totalActivityCount();

        if (appContext == null) {
            appContext = context.getApplicationContext();
        }

        //查询App屏幕状态,以下处理均基于State切换为依据
        screenState = queryScreenState(appContext);

        String reason;
        //第一次即countBefore == 0 并且 countNow > countBefore，表示已经开启一个 Activity
        if (countBefore == 0 && countNow > countBefore) {
            homeKeyPressed = false;
            reason = "unknown reason";

            //屏幕状态变化，屏幕从SCREEN_OFF或SCREEN_ON_LOCKED变为SCREEN_ON_UNLOCK状态时重新赋值
            if ((lastScreenState == ScreenState.SCREEN_OFF || lastScreenState == ScreenState.SCREEN_ON_LOCKED)
                    && screenState == ScreenState.SCREEN_ON_UNLOCK) {
                // Example: the app was left with the screen locked (lastScreenState
                // SCREEN_ON_LOCKED) and is now unlocked, giving this reason. With lastScreenState
                // still null, the reason stays unknown.
                reason = "screen on, user unlock the screen";
            }

            // When both the last and current states are off or locked, the pending result is
            // cleared and only lastScreenState is updated.
            if (isScreenOffOrLocked()) {
                //这种情况应该不太可能发生，lastScreenState和screenState 同时为SCREEN_OFF或SCREEN_ON_LOCKED
                pendingResult = null;
                lastScreenState = screenState;
                Logger.error("AppStatusMonitor", "always screen off, illegal state, do not dispatchEnterForeground");
                return;
            }
            // A flag 1 report lands here and is stored as pending. The resume that follows sees a
            // total above zero and goes through shouldDispatchForeground below.
            handleActivityFlag(reason, activityName, flag);
            return;
        }

        //所有 Activity 都已停止，App 进入后台
        if (countNow == 0) {
            // Only a drop to zero dispatches background; a report of zero when the total was
            // already zero falls through and does nothing.
            if (countNow < countBefore) {
                reason = "unknown reason";
                if (homeKeyPressed) {
                    //homeKeyPressed为true表示按下了 home 键
                    reason = "home key pressed by user";
                } else {
                    //前一个屏幕状态为SCREEN_ON_UNLOCK并且当前屏幕状态为SCREEN_OFF或 SCREEN_ON_LOCKED
                    if ((lastScreenState == ScreenState.SCREEN_ON_UNLOCK)
                            && (screenState == ScreenState.SCREEN_OFF ||
                            screenState == ScreenState.SCREEN_ON_LOCKED)) {
                        reason = "screen off, user lock the screen";
                    }
                }

                // As in the foreground case, being off or locked both before and now skips the
                // dispatch but still updates lastScreenState.
                if (isScreenOffOrLocked()) {
                    //这种情况应该不太可能发生，lastScreenState和screenState 同时为SCREEN_OFF或SCREEN_ON_LOCKED
                    lastScreenState = screenState;
                    Logger.error("AppStatusMonitor", "always screen off, illegal state, do not dispatchEnterBackground");
                    return;
                }
                dispatchEnterBackground(reason);
                return;
            }
        }

        // Trace: a first start leaves a pending result with total 1. The resume then reports total
        // 1 with flag 2, and if the screen is unlocked, handleActivityFlag dispatches foreground
        // with the pending reason.
        if (countNow > 0) {
            if (shouldDispatchForeground(flag)) {
                handleActivityFlag(pendingResult.reason, activityName, flag);
            }
            homeKeyPressed = false;
        }
    }

    /**
     * A null lastScreenState never counts as off or locked, so the first report after launch is
     * not taken for this case.
     */
    private boolean isScreenOffOrLocked() {
        return (lastScreenState == ScreenState.SCREEN_OFF || lastScreenState == ScreenState.SCREEN_ON_LOCKED) &&
                (screenState == ScreenState.SCREEN_OFF || screenState == ScreenState.SCREEN_ON_LOCKED);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Logger.log("AppStatusMonitor", "activity onCreated(): " + activity.getClass().getName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.log("AppStatusMonitor", "activity onActivityDestroyed(): " + activity.getClass().getName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logger.log("AppStatusMonitor", "activity onPaused(): " + activity.getClass().getName());
    }

    /**
     *  Activity -> onResume()
     */
    @Override
    public void onActivityResumed(Activity activity) {
        // Outside the main process, a resume is reported only while this process has at most two
        // started activities.
        int resumeCnt = activityCount.get();
        if (DeviceIdentity.isMainProcess(activity) || resumeCnt <= 2) {
            notifyActivityChange(activity, 2);
        }
        Logger.log("AppStatusMonitor", "activity onResumed(): " + activity.getClass().getName() + ", resume count=" + resumeCnt);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Logger.log("AppStatusMonitor", "activity onActivitySaveInstanceState(): " + activity.getClass().getName());
    }

    /**
     * 用activityCount记录已启动 Activity 的数量，从0变到1时通知变化
     */
    @Override
    public void onActivityStarted(Activity activity) {
        int cntVal;
        // Only the 0 to 1 transition is reported, after incrementing, so it carries count 1 and
        // flag 1.
        if (activityCount.get() == 0) {
            //activity 启动从0变到1时候的处理逻辑
            cntVal = activityCount.addAndGet(1);
            notifyActivityChange(activity, 1);
        } else {
            cntVal = activityCount.addAndGet(1);
        }

        //进入某个Activity之后为false
        homeKeyPressed = false;
        Logger.log("AppStatusMonitor", "activity onStarted(): " + activity.getClass().getName() + ", count=" + cntVal);
    }

    /**
     * Activity走到onStoped时，若果 activityCount 是1，表示App切换到后台
     */
    @Override
    public void onActivityStopped(Activity activity) {
        int cntVal = activityCount.get();
        // A stop with the count already zero is logged and not decremented; only the drop to zero
        // below is reported, with flag 4.
        if (cntVal == 0) {
            Logger.error("AppStatusMonitor", "activity onStopped(): activity cnt already zero");
        } else {
            //activityCount的值减1
            cntVal = activityCount.decrementAndGet();
            if (cntVal == 0) {
                notifyActivityChange(activity, 4);
            }
        }
        Logger.log("AppStatusMonitor", "activity onStopped(): " + activity.getClass().getName() + ", count=" + cntVal);
    }
}
