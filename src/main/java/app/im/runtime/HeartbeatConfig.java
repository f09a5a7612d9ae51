/*
 * Works out the heartbeat period in seconds from the shared HeartbeatState and advances the
 * background backoff on each beat. beat() pings the server and reports the result to the
 * connection state manager. Then, under STATE_LOCK, it counts quiet SEC_ACTIVE beats and grows the
 * EXPLORE period by 30 s until the next step would pass 270 s, where it settles in STABLE. Each
 * state change or explore period change notifies the registered listeners with the singleton.
 */
package app.im.runtime;

import com.iqiyi.hcim.service.a.ConnStateManager;

import im.connector.Connector;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import im.util.ImLog;

/**
 * 心跳间隔（秒）随 HeartbeatState 变化：前台 ACTIVE 最短，EXPLORE 每次心跳后加长直到上限，
 * 然后转为 STABLE 按该间隔发送；IDLE 为 0，不发心跳。间隔变化时通知监听者重新排期。
 */
public class HeartbeatConfig {

    public interface Listener {
        void onConfigChanged(HeartbeatConfig config);
    }

    static final int PERIOD_ACTIVE = 30;
    static final int PERIOD_SEC_ACTIVE = 60;
    static final int PERIOD_EXPLORE_START = 90;
    static final int PERIOD_EXPLORE_STEP = 30;
    static final int PERIOD_MAX = 270;
    /** 后台 SEC_ACTIVE 下连续这么多次心跳没有消息就开始探测 */
    static final int SEC_ACTIVE_BEATS_BEFORE_EXPLORE = 5;

    private static final HeartbeatConfig INSTANCE = new HeartbeatConfig();
    /**
     * A copy-on-write list lets notifyChanged iterate while other threads add listeners.
     */
    private static final List<Listener> LISTENERS = new CopyOnWriteArrayList<>();
    private static final AtomicInteger TICK_COUNT = new AtomicInteger();

    /**
     * This backoff state is read and written only under HeartbeatState.STATE_LOCK.
     */
    private int explorePeriod = PERIOD_EXPLORE_START;
    private int stablePeriod = PERIOD_MAX;
    private int quietBeats = 0;

    public static HeartbeatConfig getInstance() {
        return INSTANCE;
    }

    public static HeartbeatConfig getConfig() {
        return INSTANCE;
    }

    public static int getTickCount() {
        return TICK_COUNT.get();
    }

    public static void addOnChangedListener(Listener listener) {
        // Null listeners and listeners that are already registered are ignored.
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    static void notifyChanged() {
        for (Listener listener : LISTENERS) {
            listener.onConfigChanged(INSTANCE);
        }
    }

    public long getHeartbeatPeriod() {
        synchronized (HeartbeatState.STATE_LOCK) {
            switch (HeartbeatState.state) {
                case ACTIVE:
                    return PERIOD_ACTIVE;
                case SEC_ACTIVE:
                    return PERIOD_SEC_ACTIVE;
                case EXPLORE:
                    return explorePeriod;
                case STABLE:
                    return stablePeriod;
                case IDLE:
                default:
                    return 0;
            }
        }
    }

    /** 每发一次心跳调用一次：向服务端 ping 一次，计数，并推进后台的探测 */
    public void beat() {
        // The ping and its reporting run before the lock is taken, so queued state tasks are not
        // held up by it.
        TICK_COUNT.incrementAndGet();
        if (Connector.INSTANCE.pingIm()) {
            ConnStateManager.INSTANCE.onPingSuccess();
        } else {
            ConnStateManager.INSTANCE.onPingFailure();
        }
        synchronized (HeartbeatState.STATE_LOCK) {
            switch (HeartbeatState.state) {
                case SEC_ACTIVE:
                    // On the fifth SEC_ACTIVE beat the count is cleared and the period goes back
                    // to 90 before entering EXPLORE, so each exploration starts from the
                    // beginning.
                    if (++quietBeats >= SEC_ACTIVE_BEATS_BEFORE_EXPLORE) {
                        quietBeats = 0;
                        explorePeriod = PERIOD_EXPLORE_START;
                        HeartbeatState.transition(HeartbeatState.EXPLORE);
                    }
                    break;
                case EXPLORE:
                    // Trace from 90: the period steps to 120, 150, 180, 210, 240 and 270; at 270
                    // the sum 300 exceeds 270, so stablePeriod becomes 270 and the state becomes
                    // STABLE.
                    if (explorePeriod + PERIOD_EXPLORE_STEP > PERIOD_MAX) {
                        stablePeriod = explorePeriod;
                        HeartbeatState.transition(HeartbeatState.STABLE);
                    } else {
                        explorePeriod += PERIOD_EXPLORE_STEP;
                        ImLog.logDebug("HeartbeatConfig explore period: " + explorePeriod);
                        // transition already notifies on a state change, but here the state stays
                        // EXPLORE, so listeners are told directly.
                        notifyChanged();
                    }
                    break;
                default:
                    // Beats in ACTIVE, IDLE or STABLE clear the quiet count.
                    quietBeats = 0;
                    break;
            }
        }
    }

    public static void onLoginSuccess() {
        // Login and message events are queued on HeartbeatState's single-thread executor, so they
        // apply in order with screen and network events.
        HeartbeatState.execute(new HeartbeatLoginTask());
    }

    /** 收到消息：回到较短的间隔 */
    public static void reset() {
        HeartbeatState.execute(new HeartbeatMessageTask());
    }

    /** 网络恢复：监听者立即按当前间隔重新开始心跳 */
    public static void startStableHeartbeat() {
        notifyChanged();
    }
}
