/*
 * Holds the global heartbeat state and feeds events to it on one background thread. Each public
 * event method submits a task; the tasks change state under STATE_LOCK through transition, which
 * notifies HeartbeatConfig listeners only on a real change.
 */
package app.im.runtime;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import im.util.ImLog;

/**
 * 心跳状态机。IDLE：未登录或断网，不发心跳；ACTIVE：前台；SEC_ACTIVE：后台或刚收到消息；
 * EXPLORE：后台空闲时逐步拉长间隔；STABLE：按探测到的间隔稳定发送。
 * 事件在单线程上按顺序处理，每个任务在 STATE_LOCK 内读写 state。
 */
public enum HeartbeatState {
    IDLE, ACTIVE, SEC_ACTIVE, EXPLORE, STABLE;

    public static final Object STATE_LOCK = new Object();
    /**
     * It is volatile so reads made outside the lock see the latest value.
     */
    public static volatile HeartbeatState state = IDLE;

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    static void transition(HeartbeatState next) {
        // A transition to the current state does nothing, so listeners are not notified again.
        if (state == next) {
            return;
        }
        ImLog.logDebug("HeartbeatState transition: " + state + " -> " + next);
        state = next;
        HeartbeatConfig.notifyChanged();
    }

    static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }

    /** 断网 */
    public static void reset() {
        execute(new HeartbeatDisconnectTask());
    }

    /** 灭屏 */
    public static void suspend() {
        execute(new HeartbeatScreenOffTask());
    }

    /** 解锁且在前台 */
    public static void resume() {
        execute(new HeartbeatUnlockTask());
    }

    /** 解锁但在后台 */
    public static void pause() {
        execute(new HeartbeatBackgroundUnlockTask());
    }
}
