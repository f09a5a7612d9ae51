/*
 * Keeps socket callbacks in a HashSet and forwards connector events from IMService. Received data
 * goes only to callbacks whose getType equals the event code, while connect, close and error
 * events go to all of them. It also starts push work by calling a static startWork through
 * reflection on one of two push service manager classes.
 */
package com.iqiyi.hcim.service;

import android.content.Context;

import com.iqiyi.hcim.core.im.ImSdk;

import im.util.ImLog;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

/**
 * Dispatches socket events to the registered socket callbacks.
 */
public enum SocketBinder {

    INSTANCE;

    private Set<SocketCallback> mCallbacks = new HashSet<>();

    /**
     * For example, data with code 3 reaches only callbacks whose getType returns 3; if no callback
     * matches, it is dropped.
     */
    private void dispatchByType(int type, Notifier<SocketCallback> notifier) {
        for (SocketCallback callback : mCallbacks) {
            if (callback.getType() == type) {
                notifier.onResult(callback);
            }
        }
    }

    private void dispatch(Notifier<SocketCallback> notifier) {
        for (SocketCallback callback : mCallbacks) {
            notifier.onResult(callback);
        }
    }

    void notifyDataReceived(int type, byte[] data) {
        ImLog.logDebug("SocketBinder notifyDataReceived, callback size: " + mCallbacks.size());
        dispatchByType(type, new DataReceivedNotifier(this, data));
    }

    public void addCallback(SocketCallback socketCallback) {
        mCallbacks.add(socketCallback);
    }

    void notifySocketErrorOccurred(Throwable e) {
        ImLog.logDebug("SocketBinder notifySocketClosedOnError, callback size: " + mCallbacks.size());
        dispatch(new SocketErrorNotifier(this, e));
    }

    void notifySocketClosed() {
        ImLog.logDebug("SocketBinder notifySocketClosed, callback size: " + mCallbacks.size());
        dispatch(new SocketClosedNotifier(this));
    }

    void notifySocketConnected() {
        ImLog.logDebug("SocketBinder notifySocketConnected, callback size: " + mCallbacks.size());
        dispatch(new SocketConnectedNotifier(this));
    }

    /**
     * First tries startWork(Context, boolean) with the SDK context and true; the no-argument
     * startWork on the second class is tried only if that call fails.
     */
    public void startPushWork() {
        ImLog.logDebug("SocketBinder startPushWork");

        if (!invokeStartWork("com.iqiyi.impushservice.manager" + ".PushServiceManager",
                new Class[]{Context.class, boolean.class},
                new Object[]{ImSdk.INSTANCE.getContext(), true})) {
            invokeStartWork("com.iqiyi.impushservice.manager" + ".ImPushServiceManager", null, null);
        }
    }

    /**
     * Returns false when the class or method is missing or the call throws, logging the exception
     * as a warning; the null target works because startWork is looked up as static.
     */
    private boolean invokeStartWork(String className, Class<?>[] paramTypes, Object[] args) {
        try {
            Class<?> clz = Class.forName(className);
            Method staticMethod = clz.getMethod("startWork", paramTypes);
            staticMethod.invoke(null, args);
        } catch (Exception ex) {
            ImLog.logWarn("SocketBinder invokeMethod: " + ex);
            return false;
        }
        return true;
    }

    public interface SocketCallback {
        void onSocketClosed();

        void onSocketError(Throwable e);

        void onDataReceived(byte[] data);

        int getType();

        void onSocketConnected();
    }
}
