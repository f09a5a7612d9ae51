/*
 * Reacts to screen-off, user-present and connectivity broadcasts by changing heartbeat state,
 * cancelling pending login restarts and reporting connection state. onReceive only logs each
 * intent and hands it to one shared background thread. The handlers therefore run one at a time,
 * in arrival order, off the main thread. The static connected flag is the only state kept between
 * broadcasts.
 */
package com.iqiyi.hcim.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.iqiyi.hcim.core.im.HeartbeatManager;
import com.iqiyi.hcim.core.im.LoginManager;
import com.iqiyi.hcim.service.a.ConnStateManager;

import app.im.runtime.HeartbeatState;
import app.im.runtime.PingbackManager;
import app.im.runtime.QuillHelper;
import im.util.HcTools;
import im.util.ImLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BroadcastCenter extends BroadcastReceiver {

    /**
     * Set to true by the first connectivity broadcast that reports a non-null active network, and
     * never cleared here; it decides whether a later connected broadcast counts as a restored
     * network.
     */
    private static boolean connected;

    static void onScreenOff() {
        suspendWork();
    }

    private static void onConnectionLost() {
        HeartbeatState.reset();
        ConnStateManager.INSTANCE.onConnectionLost();
    }

    private static void onConnectivityChanged(Context context) {
        try {
            // A null ConnectivityManager is treated like having no active network.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
            // With no active network the connection is reported lost and the connected flag is
            // left unchanged.
            if (info == null) {
                QuillHelper.log("Broadcast connChanged, info == null");
                onConnectionLost();
                return;
            }
            // The old value is read before the overwrite. The first broadcast that carries network
            // info, connected or not, only sets the flag: its connected case skips
            // onNetworkRestored, and a second connected broadcast calls it.
            boolean wasConnected = connected;
            connected = true;
            QuillHelper.log("Broadcast connChanged: " + info);
            // On a live network, any pending login restart is cancelled, a heartbeat is sent at
            // once and pingbacks are uploaded.
            if (info.isConnected()) {
                LoginManager.INSTANCE.cancelRestart();
                if (wasConnected) {
                    ConnStateManager.INSTANCE.onNetworkRestored();
                }
                HeartbeatManager.INSTANCE.submitInstantHeartbeat();
                PingbackManager.INSTANCE.upload();
            } else {
                onConnectionLost();
            }
        } catch (Throwable t) {
            ImLog.logError("BroadcastCenter onConnectivityChanged, " +
                    t.getClass().getSimpleName() + ": " + t.getMessage());
        }
    }

    private static void suspendWork() {
        HeartbeatState.suspend();
    }

    /**
     * In the foreground the heartbeat resumes and a pending login restart is cancelled; in the
     * background the heartbeat is only paused.
     */
    private static void onUserPresent(Context context) {
        if (HcTools.isRunningForeground(context)) {
            LoginManager.INSTANCE.cancelRestart();
            HeartbeatState.resume();
        } else {
            HeartbeatState.pause();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ImLog.logDebug("BroadcastCenter onReceive: " + intent.getAction());
        // onReceive runs on the main thread, so the actual handling is deferred to the executor.
        getExecutor().execute(new ProcessBroadcastTask(context, intent));
    }

    private ExecutorService getExecutor() {
        return ExecutorHolder.EXECUTOR;
    }

    /**
     * The holder class creates the executor lazily, on the first broadcast, and shares it across
     * every BroadcastCenter instance.
     */
    static class ExecutorHolder {
        static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new BroadcastThreadFactory());
    }

    private static class ProcessBroadcastTask implements Runnable {

        private Context context;
        private Intent intent;

        private ProcessBroadcastTask(Context context, Intent intent) {
            this.context = context;
            this.intent = intent;
        }

        @Override
        public void run() {
            // Intents without an action are dropped; actions not listed in the switch do nothing.
            if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                return;
            }

            ImLog.logDebug("ProcessBroadcastTask run: " + intent.getAction());

            switch (intent.getAction()) {
                case Intent.ACTION_USER_PRESENT:
                    onUserPresent(context);
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    onScreenOff();
                    break;
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    onConnectivityChanged(context);
                    break;
            }
        }
    }
}
