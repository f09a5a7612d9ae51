/*
 * Keeps login callbacks in a HashSet, so a callback added twice is notified once and notification
 * order is unspecified. IMService calls the package-private notify methods, which log the callback
 * count and apply one notifier to each callback.
 */
package com.iqiyi.hcim.service;

import com.iqiyi.hcim.entity.ClientInfo;
import com.iqiyi.hcim.entity.LoginInfo;
import com.iqiyi.hcim.service.a.LoginCallback;
import com.iqiyi.hcim.service.a.LoginCallback.LoginError;

import im.util.ImLog;

import java.util.HashSet;
import java.util.Set;

/**
 * Dispatches session state changes to the held login callbacks.
 */
public enum SessionBinder {
    INSTANCE;

    private Set<LoginCallback> mCallbacks = new HashSet<>();

    /**
     * A callback that throws ends the loop, so later callbacks miss that event; IMService catches
     * the exception.
     */
    private void dispatch(Notifier<LoginCallback> notifier) {
        for (LoginCallback callback : mCallbacks) {
            notifier.onResult(callback);
        }
    }

    public void addCallback(LoginCallback loginCallback) {
        mCallbacks.add(loginCallback);
    }

    void notifySessionStarted(LoginInfo session, ClientInfo detail) {
        ImLog.logDebug("SessionBinder notifySessionStarted, callback size: " + mCallbacks.size());
        dispatch(new SessionStartedNotifier(this, session, detail));
    }

    void notifySessionError(LoginError error) {
        ImLog.logDebug("SessionBinder notifySessionError, callback size: " + mCallbacks.size());
        dispatch(new SessionErrorNotifier(this, error));
    }
}
