/*
 * Tracks the IM connection state as one of four codes (6000 INIT, 6001 VALID, 6002 INVALID, 6003
 * READY) and moves between them on login, network, socket and ping events. Once a Context is
 * attached, the state is saved through ImPrefs. Every query method reads it back from there, not
 * from the in-memory copy, so attachContext must run before events arrive for them to persist.
 * Most failure events only demote VALID to INVALID. Login success and login failure also rewrite
 * stored credentials, send an ordered broadcast and notify an optional listener.
 */
package com.iqiyi.hcim.service.a;

import android.content.Context;
import android.os.SystemClock;

import app.im.runtime.HeartbeatConfig;
import app.im.runtime.MonitorPingbackManager;
import app.im.runtime.QuillHelper;
import im.util.BroadcastSender;
import im.util.ImPrefs;
import im.util.NumberParser;
import com.iqiyi.hcim.core.im.MessageReceiver;
import app.im.runtime.PingbackManager;
import com.iqiyi.hcim.entity.ClientInfo;
import com.iqiyi.hcim.entity.LoginInfo;
import com.iqiyi.hcim.entity.SessionState;

public enum ConnStateManager implements ConnStateApi {

    INSTANCE;

    /**
     * Unknown codes fall through to their decimal text, so 7000 yields "7000".
     */
    public static String stateName(int state) {
        switch (state) {
            case 6000: return "INIT";
            case 6001: return "VALID";
            case 6002: return "INVALID";
            case 6003: return "READY";
        }
        return state + "";
    }

    private ConnStateListener listener;

    private Context context;
    /**
     * Mirror of the last state set, kept even when no Context is attached, unlike the saved value
     * that the is* methods read.
     */
    private int connStateCache = 6000;

    private ConnStateManager() {}

    /**
     * Only the first non-null Context is kept; later calls are ignored while one is held.
     */
    public static void attachContext(Context context) {
        if (INSTANCE.context == null) {
            INSTANCE.context = context;
        }
    }

    public static ConnStateManager getInstance() {
        return INSTANCE;
    }

    public void onLoginSuccess(final LoginInfo loginInfo, final ClientInfo clientInfo) {
        QuillHelper.log("ConnState onLoginSuccess");
        // The account string serves as the session key and, passed through NumberParser, as the
        // session timestamp.
        final String devicesId = loginInfo.getAccount();
        SessionState.sessionKey = devicesId;
        SessionState.sessionTimestamp = NumberParser.parse(devicesId);

        // Credentials and client details are stored before the state flips to VALID and before the
        // login broadcast and listener callback run.
        ImPrefs.setHermesUserId(context, devicesId);
        ImPrefs.setImAuthToken(context, loginInfo.getToken());
        ImPrefs.setQimExtra(context, loginInfo.getExtra());
        ImPrefs.setRes(context, clientInfo.getOsVersion());
        ImPrefs.setDeviceName(context, clientInfo.getChannel());
        ImPrefs.setConnStartTime(context, SystemClock.elapsedRealtime());

        MonitorPingbackManager.getInstance().init(devicesId);
        MessageReceiver.INSTANCE.start();

        PingbackManager.INSTANCE.upload();
        HeartbeatConfig.onLoginSuccess();

        setConnState(6001);

        BroadcastSender.sendOrderedBroadcastTo(context, "com.iqiyi.hotchat.user.login");
        if (listener != null) {
            listener.onLoginSuccess(loginInfo, clientInfo);
        }
    }

    public void setListener(ConnStateListener listener) {
        this.listener = listener;
    }

    public void setConnState(int state) {
        if (context != null) {
            ImPrefs.setLoginState(context, state);
        }
        connStateCache = state;
    }

    public int readConnState() {
        if (context == null) {
            // Without a Context nothing has been saved, so the state reads as INIT even if
            // setConnState already updated the cache.
            return 6000;
        }
        return ImPrefs.getLoginState(context);
    }

    public int getConnStateCache() {
        return connStateCache;
    }

    public int getConnState() {
        return readConnState();
    }

    public boolean isInitial() {
        return readConnState() == 6000;
    }

    public boolean isInvalid() {
        return readConnState() == 6002;
    }

    /**
     * Anything other than the three listed codes counts as ready, so both 6003 and any unexpected
     * value return true.
     */
    public boolean isReady() {
        int state = readConnState();
        return state != 6000 && state != 6001 && state != 6002;
    }

    public boolean isValid() {
        return readConnState() == 6001;
    }

    public void onAlreadyLoggedIn() {
        QuillHelper.log("ConnState onAlreadyLoggedIn");
        setConnState(6001);
        BroadcastSender.sendOrderedBroadcastTo(context, "com.iqiyi.hotchat.user.login");
    }

    public void onLoginIncorrect() {
        QuillHelper.log("ConnState onLoginIncorrect");
        // Failed credentials reset to INIT rather than INVALID and blank the stored user id and
        // token.
        setConnState(6000);
        ImPrefs.setHermesUserId(context, "");
        ImPrefs.setImAuthToken(context, "");

        BroadcastSender.sendOrderedBroadcastTo(context, "com.iqiyi.hotchat.user.login.incorrect");
        if (listener != null) {
            listener.onLoginIncorrect();
        }
    }

    public void onLoginTimeout() {
        QuillHelper.log("ConnState onLoginTimeout");
        // INIT, VALID and READY all drop to INVALID and announce the timeout, while INVALID itself
        // and any unknown code are left untouched with no broadcast.
        int state = getConnState();
        if (state == 6000 || state == 6001 || state == 6003) {
            setConnState(6002);
            BroadcastSender.sendOrderedBroadcastTo(context, "com.iqiyi.hotchat.user.login.timeout");
        }
    }

    public void onNetworkDisconnected() {
        QuillHelper.log("ConnState onNetworkDisconnected");
        if (getConnState() == 6001) {
            setConnState(6002);
        }
    }

    public void onPingFailure() {
        QuillHelper.log("ConnState onPingFailure");
        if (getConnState() == 6001) {
            setConnState(6002);
        }
        // Unlike the state change above, the ping-timeout broadcast is skipped when no Context is
        // attached.
        if (context != null) {
            BroadcastSender.sendOrderedBroadcastTo(context, "com.iqiyi.hotchat.connect.ping.timeout");
        }
    }

    public void onPingSuccess() {
        QuillHelper.log("ConnState onPingSuccess");
        if (context != null) {
            BroadcastSender.sendOrderedBroadcastTo(context, "com.iqiyi.hotchat.connect.ping.success");
        }
    }

    public void onSocketClosedOnError() {
        QuillHelper.log("ConnState onSocketClosedOnError");
        if (getConnState() == 6001) {
            setConnState(6002);
        }
    }

    /**
     * The network came back after an earlier one: a VALID session rode on the old network, so it
     * drops to INVALID and the next heartbeat reconnects.
     */
    public void onNetworkRestored() {
        QuillHelper.log("ConnState onNetworkRestored");
        if (getConnState() == 6001) {
            setConnState(6002);
        }
    }

    /**
     * Same VALID-to-INVALID demotion as the other failure events, but without a log line.
     */
    public void onConnectionLost() {
        if (getConnState() == 6001) {
            setConnState(6002);
        }
    }

    /**
     * Receives the two outcomes the manager forwards; it is held in one field, so setListener
     * replaces any earlier listener and null turns callbacks off.
     */
    public interface ConnStateListener {

        void onLoginSuccess(LoginInfo loginInfo, ClientInfo clientInfo);

        void onLoginIncorrect();
    }
}
