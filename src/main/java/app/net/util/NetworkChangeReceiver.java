package app.net.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import app.net.ListenerRegistry;
import app.net.network.Ipv6Support;

/**
 * Hears the system's connectivity changes and hands the new network to the network library's
 * listeners.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            ListenerRegistry.getInstance().notifyChanged(Ipv6Support.networkType(context));
        }
    }
}
