/*
 * Android service that hosts the IM connection. It registers itself as the listener for connector,
 * relay, receiver and connection-state events. It forwards each event to the callbacks held by the
 * static IMServiceBinder, or to SocketBinder and SessionBinder. Initialization runs once, on a
 * single daemon thread, after onStartCommand finds a stored config; later starts only fire the
 * start callback. Forwarding methods print exceptions from client callbacks instead of propagating
 * them, and return false or an empty list when no callback is set.
 */
package com.iqiyi.hcim.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.Process;
import android.text.TextUtils;

import com.iqiyi.hcim.core.im.HeartbeatManager;
import com.iqiyi.hcim.core.im.ImSdk;
import com.iqiyi.hcim.core.im.LoginConfig;
import com.iqiyi.hcim.core.im.LoginManager;
import com.iqiyi.hcim.core.im.MessageReceiver;
import com.iqiyi.hcim.core.im.MessageRelay;
import com.iqiyi.hcim.entity.BaseCommand;
import com.iqiyi.hcim.entity.BaseError;
import com.iqiyi.hcim.entity.BaseMessage;
import com.iqiyi.hcim.entity.BaseNotice;
import com.iqiyi.hcim.entity.ClientInfo;
import com.iqiyi.hcim.entity.LoginInfo;
import com.iqiyi.hcim.service.a.ConnStateManager;
import com.iqiyi.hcim.service.a.LoginCallback.LoginError;

import im.connector.Connector;
import im.util.ImLog;
import im.util.ImPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IMService extends Service implements MessageReceiver.Listener, MessageRelay.Callback,
        Connector.DataListener, Connector.ConnectorCallback, ConnStateManager.ConnStateListener {

    /**
     * Set only by StartInitTask after initialize; read by onStartCommand to choose between
     * queueing init and firing the start callback.
     */
    boolean started;
    /**
     * A single thread, so init tasks run one after another; a second StartInitTask queued before
     * the first finishes sees started as true and returns.
     */
    private ExecutorService singleExecutor = Executors.newSingleThreadExecutor(new ServiceThreadFactory(this));
    private BroadcastCenter broadcastCenter;

    private void registerCallbacks(Connector.ConnectorCallback connectorCallback, Connector.DataListener dataListener) {
        Connector.INSTANCE.setConnectorCallback(connectorCallback);
        Connector.INSTANCE.setDataListener(dataListener);
    }

    /**
     * Static, so callbacks registered on it are seen by every IMService instance in the process
     * and by StartInitTask.
     */
    static IMServiceBinder binder = new IMServiceBinder();


    public static IMServiceBinder getBinder() {
        return binder;
    }

    /**
     * Connects only in always-keep-alive mode, otherwise nothing is connected here; each call
     * submits the task to a new cached pool, and a submission failure is printed, not thrown.
     */
    private void connectServerInBackground() {
        if (!ImSdk.INSTANCE.getConfig().isAlwaysKeepAlive()) {
            return;
        }

        try {
            Executors.newCachedThreadPool().execute(new ConnectServerTask(this));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Skipped when the SDK is already configured. Otherwise the stored config is loaded, and only
     * if loading succeeds is the application context attached to ConnStateManager and the
     * Connector initialised with the service name and debug flag.
     */
    private void fillStoreConfig() {
        if (ImSdk.INSTANCE.isConfigured()) {
            return;
        }

        if (ImSdk.INSTANCE.fillStoreConfig(this)) {
            ImLog.logDebug("IMService fillStoreConfig, fill successful, init connector...");
            LoginConfig config = ImSdk.INSTANCE.getConfig();

            ConnStateManager.attachContext(getApplicationContext());
            Connector.INSTANCE.init(getApplicationContext(),
                    config.getServiceName(),
                    config.isDebuggerEnable());
        }
    }

    /**
     * Config is filled first because startPushWork and connectServerInBackground read ImSdk's
     * config. Listeners and connector callbacks are set before connecting so events from the new
     * connection reach this service. A throwable is logged and skips the remaining steps, yet
     * StartInitTask still marks the service started.
     */
    final void initialize() {
        try {
            fillStoreConfig();

            registerImReceiver();

            MessageRelay.INSTANCE.setCallback(this);

            MessageReceiver.INSTANCE.setListener(this);

            ConnStateManager.INSTANCE.setListener(this);

            startPushWork();

            registerCallbacks(this, this);

            connectServerInBackground();

            // Start ping task.
            HeartbeatManager.INSTANCE.startPingTask();
        } catch (Throwable t) {
            ImLog.logWarningThrowable(t);
        }
    }

    /**
     * Push work is started only in always-keep-alive mode.
     */
    private void startPushWork() {
        if (ImSdk.INSTANCE.getConfig().isAlwaysKeepAlive()) {
            SocketBinder.INSTANCE.startPushWork();
        }
    }

    /**
     * Registers for screen-off and connectivity changes only; a registration failure is logged
     * rather than thrown.
     */
    private void registerImReceiver() {
        broadcastCenter = new BroadcastCenter();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        try {
            registerReceiver(broadcastCenter, intentFilter);
        } catch (Throwable t) {
            ImLog.logThrowableLocation("IMService registerImReceiver", t);
        }
    }

    /**
     * A failure here, for example when registration never succeeded, is logged and not thrown.
     */
    private void unregisterImReceiver() {
        try {
            unregisterReceiver(broadcastCenter);
        } catch (Throwable t) {
            ImLog.logThrowableLocation("IMService unregisterImReceiver", t);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        ImLog.logDebug("IMService onCreate.");
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered before the executor shuts down; shutdown still lets an
        // already queued init task run.
        unregisterImReceiver();
        singleExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ImLog.logDebug("IMService onStartCommand. --- " + Process.myPid() + " - " + Process.myTid());

        // There are three cases: with no stored config nothing is done; before init, an init task
        // is queued; once started, the start callback fires directly on the calling thread.
        if (TextUtils.isEmpty(ImPrefs.getHermesConfig(this))) {
            ImLog.logDebug("IMService onStartCommand, connector has not been initialized yet.");
        } else if (!started) {
            singleExecutor.execute(new StartInitTask(this));
        } else {
            ImLog.logDebug("IMService onStartCommand, is launched.");
            try {
                IMServiceBinder.StartCallback callback = binder.getStartCallback();
                if (callback != null) {
                    callback.onStart();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Socket closure is forwarded to every socket callback.
     */
    @Override
    public void onClosed() {
        try {
            ImLog.logDebug("IMService, onSocketClosed.");
            SocketBinder.INSTANCE.notifySocketClosed();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The whole payload is logged, then routed to socket callbacks whose type equals code.
     */
    @Override
    public void onData(int code, byte[] data) {
        try {
            ImLog.logDebug("IMService, onDataReceived: " + Arrays.toString(data));
            SocketBinder.INSTANCE.notifyDataReceived(code, data);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onError(BaseError error) {
        try {
            IMServiceBinder.CommandCallback commandCallback = binder.getCommandCallback();
            if (commandCallback != null) {
                commandCallback.onError(error);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The message is first given to the callback's onMessage, then offered to it, and the offer's
     * result is returned; with no callback, or on an exception, the result is false.
     */
    @Override
    public boolean onMessage(BaseMessage message) {
        try {
            IMServiceBinder.MessageCallback messageCallback = binder.getMessageCallback();
            if (messageCallback != null) {
                messageCallback.onMessage(message);
                return offerMessage(message);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * A successful login is announced to every registered login callback through SessionBinder.
     */
    @Override
    public void onLoginSuccess(LoginInfo loginInfo, ClientInfo clientInfo) {
        try {
            ImLog.logDebug("IMService, onLoginSuccess.");
            SessionBinder.INSTANCE.notifySessionStarted(loginInfo, clientInfo);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onMessageResponse(String messageACK) {
        ImLog.logDebug("IMService, onMessageACKReceive: " + messageACK);
    }

    /**
     * Connection state is updated and a login restart is requested before the socket and session
     * callbacks hear of it. The session error is OTHER carrying the throwable's message. Only the
     * two notifications are inside the try block.
     */
    @Override
    public void onFailure(Throwable throwable) {
        ImLog.logDebug("IMService, onSocketClosedOnError: " + throwable.getMessage());
        ImLog.logWarningThrowable(throwable);

        ConnStateManager.INSTANCE.onSocketClosedOnError();
        LoginManager.INSTANCE.asyncRestart();

        try {
            SocketBinder.INSTANCE.notifySocketErrorOccurred(throwable);
            SessionBinder.INSTANCE.notifySessionError(LoginError.OTHER.withMessage(throwable.getMessage()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The command callback's answer is passed back unchanged; false when no callback is set.
     */
    @Override
    public boolean onCommand(BaseCommand command) {
        try {
            IMServiceBinder.CommandCallback commandCallback = binder.getCommandCallback();
            if (commandCallback != null) {
                return commandCallback.onCommand(command);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Same as onCommand, for notices.
     */
    @Override
    public boolean onNotice(BaseNotice notice) {
        try {
            IMServiceBinder.CommandCallback commandCallback = binder.getCommandCallback();
            if (commandCallback != null) {
                return commandCallback.onNotice(notice);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Returns an empty list when no message callback is set or it throws.
     */
    @Override
    public List<BaseMessage> pollMessages() {
        try {
            IMServiceBinder.MessageCallback messageCallback = binder.getMessageCallback();
            if (messageCallback != null) {
                return messageCallback.pollMessages();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new ArrayList<>();
    }

    @Override
    public boolean offerMessage(BaseMessage message) {
        try {
            IMServiceBinder.MessageCallback messageCallback = binder.getMessageCallback();
            if (messageCallback != null) {
                return messageCallback.offerMessage(message);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * The socket connection is announced to every socket callback.
     */
    @Override
    public void onConnected() {
        try {
            ImLog.logDebug("IMService, onSocketConnected.");
            SocketBinder.INSTANCE.notifySocketConnected();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Rejected credentials become an AUTH_FAILED session error for all login callbacks.
     */
    @Override
    public void onLoginIncorrect() {
        try {
            ImLog.logDebug("IMService, onLoginIncorrect.");
            SessionBinder.INSTANCE.notifySessionError(LoginError.AUTH_FAILED);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
