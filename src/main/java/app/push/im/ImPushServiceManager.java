/*
 * Manages the push connection over the IM socket as a process-wide singleton: init prepares the IM
 * SDK login config and, below API 28, a daemon process pair; selfStart or startWork registers the
 * socket callback and starts a connect on a new thread, throttled to one self-started attempt per
 * 10 seconds. The connect path sends a connect request and blocks up to 10 seconds on waitLock
 * until onMsgArrived sees a connection ack with code A00000 and wakes it. Incoming stats messages
 * are forwarded to PushManager and, for one type, acknowledged back.
 */
package app.push.im;

import android.content.Context;
import android.text.TextUtils;

import im.util.ImPrefs;
import app.push.PushManager;
import app.push.core.net.NetworkUtils;
import app.push.core.settings.PushSettings;
import im.push.util.VersionUtils;
import push.pingback.PingBackAgent;
import push.pingback.PingbackSender;
import app.protocol.text.PayloadMessage;
import app.protocol.text.StatsMessage;
import app.protocol.text.WrapperMessage;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.iqiyi.daemonservice.DaemonReceiver;
import com.iqiyi.daemonservice.DaemonService;
import com.iqiyi.hcim.core.im.ImSdk;
import com.iqiyi.hcim.core.im.LoginConfig;
import com.iqiyi.hcim.service.IMService;
import com.iqiyi.hcim.service.SocketBinder;
import com.iqiyi.pushservice.PushChannel;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import static app.push.log.PushLogger.logDebugTagged;
import static app.push.log.PushLogger.logLegacy;

public class ImPushServiceManager {

    /**
     * Single instance that the static entry points drive; the constructor is private.
     */
    private static ImPushServiceManager INSTANCE = new ImPushServiceManager();

    /**
     * Set by init and selfStart and held weakly so the manager does not keep the Context alive,
     * which is why later reads check get() for null.
     */
    private static WeakReference<Context> contextRef = new WeakReference<>(null);

    /**
     * When true, connect returns without doing anything; selfStart clears it when
     * needActiveImComponents is set, which allows a new attempt.
     */
    static boolean started = false;

    /**
     * Upper bound, in milliseconds, that connectImPush waits for the connection ack.
     */
    private final int timeoutMs = 10 * 1000;

    private ImPushMessageManager connector = new ImPushMessageManager();

    /**
     * Monitor shared by connectImPush, which waits on it, and onMsgArrived, which notifies it on a
     * successful ack.
     */
    private final Object waitLock = new Object();

    /**
     * Reset to false at the start of connectImPush and set to true only by a successful ack in
     * onMsgArrived; connectImPush returns its value after the wait.
     */
    private boolean connected = false;

    /**
     * Non-null while a retry schedule is active; startTryConnect refuses to create a second one
     * until stopTryConnectTask clears it.
     */
    private Timer tryConnectTimer = null;

    /**
     * Wall-clock time of the last connect thread launch, used by connect to drop self-started
     * attempts made within 10 seconds of it.
     */
    private long latestConnectTime = 0;

    /**
     * Registered with SocketBinder by setPushCallback on each startWork that passes the id checks.
     */
    private SocketBinder.SocketCallback pushCallback = new ImSocketListener(this);

    // App可以设置，默认为空串
    private static String processName = "";

    /**
     * Created only on devices below API 28, by initDaemonCfg.
     */
    private static com.iqiyi.daemonservice.config.DaemonClient daemonConfig;

    private static boolean initialized = false;

    private ImPushServiceManager() {
    }

    /**
     * Reuses the SDK's current config when one exists, so repeated calls overwrite the same
     * object, and sets the stored business as both business and service name. When settings supply
     * no host map (null or empty), a built-in map with connector, api and history entries is used
     * instead; one specific business value also sets the resource to "tv".
     */
    private static LoginConfig buildImConfig() {
        String business = PushSettings.getBusiness(contextRef.get());
        LoginConfig loginConfig = ImSdk.INSTANCE.getConfig() != null
                ? ImSdk.INSTANCE.getConfig() : new LoginConfig();
        loginConfig.setBusiness(business);
        loginConfig.setServiceName(business);
        loginConfig.setDebuggerEnable(true);
        loginConfig.setAlwaysKeepAlive(true);

        Map<String, String> map = PushSettings.getHosts(contextRef.get());

        if (map == null || map.isEmpty()) {
            map = new HashMap<>();
            map.put("connector", "hotchat-im.example");
            map.put("api", "im-api.example");
            map.put("history", "im-hist.example");
        }
        loginConfig.setCustomHeaders(map);

        if ("tvguo".equalsIgnoreCase(business)) {
            loginConfig.setResource("tv");
        }

        return loginConfig;
    }

    /**
     * A null context is logged and ignored. setProcessName has to be called before this for the
     * daemon config to pick the process name up, since buildDaemonConfig reads it here.
     */
    public synchronized static void init(Context context) {
        if (context == null) {
            logDebugTagged("ImPushServiceManager", "initImService context == null");
            return;
        }
        contextRef = new WeakReference<>(context);
        initDaemonCfg(context);
        ImSdk.INSTANCE.initPush(context, buildImConfig());
    }


    /**
     * With needActiveImComponents set it clears started so connect will run again, and it calls
     * startWork only when settings allow push; deviceActive becomes startWork's reConnect flag and
     * therefore the throttle flag in connect. Any Throwable is logged and swallowed.
     */
    public synchronized static void selfStart(Context context, boolean needActiveImComponents, boolean deviceActive) {
        try {
            if (context == null) {
                logDebugTagged("ImPushServiceManager", "selfStartWork error mContext = null");
                return;
            }

            contextRef = new WeakReference<>(context);

            boolean isPushAllowed = PushSettings.isPushAllowed(context);
            logDebugTagged("ImPushServiceManager", "selfStartWork mStart = " + started + " socketConnected = "
                    + needActiveImComponents + " allowNovaPush = " + isPushAllowed);

            if (needActiveImComponents) {
                //Activate Im components
                started = false;
            }

            if (isPushAllowed) {
                startWork(deviceActive);
            }
        } catch (Throwable e) {
            logLegacy("selfStartWork e = " + e);
        }
    }

    private void dispatchMsg(StatsMessage statsData) {
        logDebugTagged("ImPushServiceManager", "dispatchMsg appId = " + statsData.pushType
                + " message " + statsData.detail + " msgID " + statsData.timestamp + " netTime = " + statsData.duration);
        // An empty detail counts as an empty message: a statistic is sent and nothing reaches
        // PushManager.
        if (TextUtils.isEmpty(statsData.detail)) {
            PingBackAgent.sendMessageStatistics(contextRef.get(), 106, PushChannel.TIGASE_PUSH, "MSG NULL");
            logDebugTagged("ImPushServiceManager", "dispatchMsg message null");
            return;
        }

        PushManager.INSTANCE.dispatchMsg(statsData);
    }

    public static void setProcessName(String processName) {
        ImPushServiceManager.processName = processName;
    }

    /**
     * Schedules TryConnectTask every 5 minutes, starting at once or, when needWait is true, after
     * one full period of 300000 ms. Calls made while a timer exists are ignored.
     */
    synchronized void startTryConnect(boolean needWait, String deviceId, int appId) {
        if (tryConnectTimer != null) {
            return;
        }

        logDebugTagged("ImPushServiceManager", "startTryConnectTask");
        TryConnectTask connectTask = new TryConnectTask(this, deviceId, appId);

        tryConnectTimer = new Timer();

        // 5分钟尝试连接一次
        final int schedule = 5 * 60 * 1000;

        long delay = needWait ? schedule : 0;

        tryConnectTimer.schedule(connectTask, delay, schedule);
    }

    /**
     * Handles a raw frame from the socket callback by parsing it as a WrapperMessage and branching
     * on its payload case. Empty frames or a collected context are dropped; parse and other
     * exceptions are only logged.
     */
    void onMsgArrived(byte[] msg) {

        if (msg == null || msg.length == 0 || contextRef.get() == null) {
            logDebugTagged("ImPushServiceManager", "onMsgArrived msg empty");
            return;
        }

        String deviceId = PushSettings.getDeviceId(contextRef.get());
        String clientId = PushSettings.getClientId(contextRef.get());

        try {
            WrapperMessage oneMessage = WrapperMessage.parseFrom(msg);
            logDebugTagged("ImPushServiceManager", "onMsgArrived oneMessage = " + oneMessage);

            switch (oneMessage.getPayloadCase()) {
                case 3: { //conn ack
                    PayloadMessage pMessage = oneMessage.getPayloadMessage();

                    // The result code is taken from the payload's clientId field and stays empty
                    // when there is no payload.
                    String code = "";
                    if (pMessage != null) {
                        // parse code
                        code = pMessage.clientId;
                    }

                    // Only this code counts as success; connected is set before notifying so the
                    // waiting connectImPush reads true when it wakes. Any other code, including
                    // empty, sends an immediate pingback and a failure statistic.
                    if (TextUtils.equals("A00000", code)) {
                        connected = true;
                        synchronized (waitLock) {
                            waitLock.notifyAll();
                        }

                        // push pingback
                        PingBackAgent.sendConnectionStatistics(contextRef.get(),
                                102, clientId,
                                -1, "code: " + code);
                    } else {
                        // response code, ack closed
                        PingbackSender.sendPingbackNow(code, deviceId, clientId, true);
                        // push pingback
                        String msgType = "code: " + code + " message: " + (pMessage != null ? pMessage.extra : null);
                        PingBackAgent.sendConnectionStatistics(contextRef.get(),
                                103, clientId,
                                -1, msgType);
                    }

                    break;
                }
                case 4: {//stat message
                    StatsMessage statsData = oneMessage.getStatsMessage();
                    if (statsData != null) {
                        // The stats message's networkType field decides whether an ack is sent
                        // back (value 1), and its timestamp serves as the message id in that ack.
                        int appId = statsData.networkType;
                        long msgId = statsData.timestamp;
                        dispatchMsg(statsData);
                        if (appId == 1) {
                            String uid = contextRef.get() != null
                                    ? ImPrefs.getHermesUserId(contextRef.get()) : null;
                            connector.sendPushAck(deviceId, msgId, uid, clientId);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        } catch (InvalidProtocolBufferNanoException e) {
            logDebugTagged("ImPushServiceManager", "onMsgArrived InvalidProtocolBufferNanoException e = " + e);
        } catch (Exception e) {
            logDebugTagged("ImPushServiceManager", "onMsgArrived Exception e = " + e);
        }
    }

    /**
     * Describes two daemon processes: the IM service in the app's own package under processName,
     * and the separate daemon service with its receiver.
     */
    private static com.iqiyi.daemonservice.config.DaemonConfigurations buildDaemonConfig(Context context) {
        com.iqiyi.daemonservice.config.DaemonConfigurations.DaemonConfiguration firstPrcess =
                new com.iqiyi.daemonservice.config.DaemonConfigurations.DaemonConfiguration(
                        context.getPackageName(),
                        IMService.class.getCanonicalName(),
                        ImPushServiceManager.processName);

        com.iqiyi.daemonservice.config.DaemonConfigurations.DaemonConfiguration secondProcess =
                new com.iqiyi.daemonservice.config.DaemonConfigurations.DaemonConfiguration(
                        ".DaemonService",
                        DaemonService.class.getCanonicalName(),
                        DaemonReceiver.class.getCanonicalName());

        return new com.iqiyi.daemonservice.config.DaemonConfigurations(firstPrcess, secondProcess);

    }

    /**
     * Requires a non-empty device id and a positive app id, otherwise nothing happens. The
     * callback is added before connecting so the ack frame can reach onMsgArrived.
     */
    public static synchronized void startWork(boolean reConnect) {

        logDebugTagged("ImPushServiceManager", "startWork");

        String deviceId = PushSettings.getDeviceId(contextRef.get());
        int appId = PushSettings.getAppId(contextRef.get());

        if (!TextUtils.isEmpty(deviceId) && appId > 0) {
            INSTANCE.setPushCallback();
            INSTANCE.connect(reConnect);
        }
    }

    /**
     * Runs on the connect thread and blocks: it resets connected, sends the connect request and,
     * if sending succeeded, waits up to timeoutMs for onMsgArrived to notify. Checking connected
     * inside the lock covers an ack that arrived before the wait began. Returns false on send
     * failure, timeout or an exception during the wait.
     */
    final boolean connectImPush() {
        connected = false;
        boolean connectSucc = connectIm();
        logDebugTagged("ImPushServiceManager", "connectImPush result = " + connectSucc);

        if (connectSucc) {
            try {
                synchronized (waitLock) {
                    if (!connected) {
                        waitLock.wait(timeoutMs);
                    }
                }

                logDebugTagged("ImPushServiceManager", "connectImPush mConnect = " + connected);
                return connected;
            } catch (Exception e) {
                logDebugTagged("ImPushServiceManager", "connectImPush Exception = " + e);
                e.printStackTrace();
            }
        }

        return false;
    }

    private static void initDaemonCfg(Context context) {
        // The daemon process pair is configured only below API level 28.
        if (VersionUtils.isSdkVersionBelow(28)) {
            logDebugTagged("ImPushServiceManager", "initDaemonCfgInfo");
            daemonConfig = new com.iqiyi.daemonservice.config.DaemonClient(buildDaemonConfig(context));
            daemonConfig.init(context);
        }
    }

    /**
     * Re-checks started, the context and the ids, then launches ConnectRunnable on a new thread.
     * When isSelfStart is true and the last launch was under 10 seconds ago the call is dropped; a
     * launch at t=1000 ms blocks self-started calls until t=11000 ms, while calls with isSelfStart
     * false skip this check.
     */
    private void connect(boolean isSelfStart) {

        if (started) {
            logDebugTagged("ImPushServiceManager", "connect mStart true");
            return;
        }

        if (contextRef.get() == null) {
            return;
        }

        String deviceId = PushSettings.getDeviceId(contextRef.get());
        int appId = PushSettings.getAppId(contextRef.get());
        logDebugTagged("ImPushServiceManager", "connect  deviceId = " + deviceId + " appId = " + appId);
        if (TextUtils.isEmpty(deviceId) || appId <= 0) {
            return;
        }

        long currentTimeMilliSecond = System.currentTimeMillis();

        logDebugTagged("ImPushServiceManager", "connect isSelfStart = " + isSelfStart
                + " latestConnectTime = " + latestConnectTime + " currentTimeMilliSecond = " + currentTimeMilliSecond);

        // 10秒之内，就不再connect了，除非其他地方调用
        if (isSelfStart && latestConnectTime > 0 && latestConnectTime + 10 * 1000 > currentTimeMilliSecond) {
            logDebugTagged("ImPushServiceManager", "connect frequently, ignore this");
            return;
        }

        // Recorded before the thread starts, so the throttle counts attempts, not successes.
        this.latestConnectTime = currentTimeMilliSecond;

        new Thread(new ConnectRunnable(this, deviceId, appId), "im-push-connect").start();
    }

    /**
     * Reads client id, timestamp, network type, extra info and user id from settings and sends the
     * connect request through the message manager; returns false without a context.
     */
    private boolean connectIm() {
        if (contextRef.get() == null) {
            return false;
        }

        String clientID = PushSettings.getClientId(contextRef.get());
        long timeStamp = PushSettings.getTimestamp(contextRef.get());
        int networkType = NetworkUtils.getNetworkType(contextRef.get());
        String extraInfo = PushSettings.getExtraInfo(contextRef.get());
        String uid = ImPrefs.getHermesUserId(contextRef.get());

        return connector.sendConnect(uid, clientID,
                PushSettings.getDeviceId(contextRef.get()),
                PushSettings.getAppId(contextRef.get()),
                extraInfo, 21, networkType, timeStamp, null);
    }

    private void setPushCallback() {
        logDebugTagged("ImPushServiceManager", "setPushCallback");
        SocketBinder.INSTANCE.addCallback(pushCallback);
    }

    /**
     * Clears the field after cancelling so a later startTryConnect can schedule again; exceptions
     * from cancel are ignored.
     */
    final synchronized void stopTryConnectTask() {

        if (tryConnectTimer == null) {
            return;
        }

        try {
            logDebugTagged("ImPushServiceManager", "stopTryConnectTask");
            tryConnectTimer.cancel();
        } catch (Exception e) {
            // ignore
        }

        tryConnectTimer = null;
    }

}
