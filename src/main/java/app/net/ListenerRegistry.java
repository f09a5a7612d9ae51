/*
 * listeners and priorities are parallel lists: index i of one matches index i of the other. Both
 * stay sorted from highest priority to lowest, and both are guarded by the registry's lock. Each
 * registration also tries to install the broadcast receiver, which happens only once.
 * Notifications go to a copy of the list, outside the lock.
 */
package app.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.velreren.share.util.NetworkType;

import java.util.ArrayList;
import java.util.List;

import app.net.network.Ipv6Support;
import h.d.d.dns.NetworkChangeListener;

/**
 * Tells the network library's listeners of each change of network, higher priority first. It listens
 * for connectivity broadcasts with the HttpDnsContext's context once the first listener registers.
 */
public class ListenerRegistry {

    private static final ListenerRegistry INSTANCE = new ListenerRegistry();

    private final List<NetworkChangeListener> listeners = new ArrayList<>();
    private final List<Integer> priorities = new ArrayList<>();
    private BroadcastReceiver receiver;
    private NetworkType lastType;

    public static ListenerRegistry instance() {
        return INSTANCE;
    }

    public static ListenerRegistry getInstance() {
        return INSTANCE;
    }

    public void register(NetworkChangeListener listener) {
        register(listener, 0);
    }

    public synchronized void register(NetworkChangeListener listener, int priority) {
        // Null and duplicate listeners are ignored; a duplicate keeps the priority it was first
        // registered with.
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        int i = 0;
        // Finds the first slot whose priority is below the new one. Example: with priorities [5,
        // 0], a new priority 0 goes to index 2, after the equal one, so registration order holds
        // among equals; priority 3 goes to index 1.
        while (i < priorities.size() && priorities.get(i) >= priority) {
            i++;
        }
        listeners.add(i, listener);
        priorities.add(i, priority);
        // Tried again on every registration, so if the context was still null at first, a
        // registration after init installs the receiver.
        listenForChanges();
    }

    public synchronized void unregister(NetworkChangeListener listener) {
        int i = listeners.indexOf(listener);
        if (i >= 0) {
            listeners.remove(i);
            priorities.remove(i);
        }
    }

    private void listenForChanges() {
        final Context context = HttpDnsContext.instance().context();
        if (receiver != null || context == null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                NetworkType type = Ipv6Support.networkType(context);
                // lastType starts null, so the first broadcast with a non-null type always
                // notifies. Broadcasts that repeat the same type are dropped.
                if (type != lastType) {
                    lastType = type;
                    notifyChanged(type);
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** The current network as text (e.g. "WIFI"), or "" before the context is known. */
    public String getNetworkInfo() {
        Context context = HttpDnsContext.instance().context();
        return context == null ? "" : String.valueOf(Ipv6Support.networkType(context));
    }

    /** Hands the new network to every listener, in priority order. */
    public void notifyChanged(NetworkType type) {
        List<NetworkChangeListener> copy;
        synchronized (this) {
            // The copy lets a listener register or unregister from inside its callback without
            // changing the list being walked. Callbacks also run without holding the lock.
            copy = new ArrayList<>(listeners);
        }
        for (NetworkChangeListener listener : copy) {
            listener.onNetworkChanged(type);
        }
    }
}
