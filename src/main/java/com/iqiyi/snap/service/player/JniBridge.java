/*
 * Routes events from native code to Java callbacks by integer ticket. A caller registers a
 * callback, gets a ticket back and hands that ticket to native code. Native code later calls
 * invokeJniBridgeCallback with the ticket, and the matching entry runs either on the calling
 * thread or by a post to the main looper. An entry's callback and thread choice can be swapped
 * with updateJniBridgeCallback, and the entry stays until it is unregistered.
 */
package com.iqiyi.snap.service.player;

import android.os.Handler;
import android.os.Looper;

import com.iqiyi.snap.common.KeepClass;
import com.iqiyi.snap.common.Logger;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class JniBridge implements KeepClass {

    /**
     * getAndIncrement hands out 0, 1, 2 and so on, so each registration gets its own ticket.
     */
    public static AtomicInteger sTicketCounter = new AtomicInteger(0);
    /**
     * Keyed by the ticket's decimal string; ticket 7 is stored under "7".
     */
    public static ConcurrentHashMap<String, CallbackEntry> sCallbackMap = new ConcurrentHashMap<>();

    public static Handler sHandler = null;

    private static class CallbackEntry {
        public JniCallback callback;
        public String description;
        public boolean onMainThread;

        public CallbackEntry(JniCallback callback, String description, boolean onMainThread) {
            this.callback = callback;
            this.description = description;
            this.onMainThread = onMainThread;
        }
    }

    public static void invokeJniBridgeCallback(int ticket, String eventKey, String eventValue) {
        Logger.logDebug("JniBridge", "invokeJniBridgeCallback : " + ticket + ", " + eventKey + ", " + eventValue);
        // Unknown or already unregistered tickets are ignored.
        CallbackEntry entry = sCallbackMap.get(String.valueOf(ticket));
        if (entry == null) {
            return;
        }

        // Copied to a final local so the posted lambda runs the callback present at dispatch time,
        // even if the entry is updated before the post runs.
        final JniCallback callback = entry.callback;
        if (callback != null) {
            if (entry.onMainThread) {
                if (sHandler == null) {
                    sHandler = new Handler(Looper.getMainLooper());
                }

                sHandler.post(() -> {
                    callback.onCallback(eventKey, eventValue, entry.description, ticket);
                });

            } else {
                callback.onCallback(eventKey, eventValue, entry.description, ticket);
            }
        }
    }

    public static int registerJniBridgeTicket(JniCallback callback, String description, boolean onMainThread) {
        int ticket = sTicketCounter.getAndIncrement();
        // A null callback is allowed; invokeJniBridgeCallback skips the entry until
        // updateJniBridgeCallback installs one.
        sCallbackMap.put(String.valueOf(ticket), new CallbackEntry(callback, description, onMainThread));
        return ticket;
    }

    public static void unregisterJniBridgeTicket(int ticket) {
        sCallbackMap.remove(String.valueOf(ticket));
    }

    public static boolean updateJniBridgeCallback(int ticket, JniCallback callback, boolean onMainThread) {
        CallbackEntry entry = sCallbackMap.get(String.valueOf(ticket));
        if (entry != null) {
            entry.callback = callback;
            entry.onMainThread = onMainThread;
            return true;
        }

        return false;
    }

    public interface JniCallback {
        void onCallback(String eventKey, String eventValue, String description, int ticket);
    }
}
