/*
 * Static network helpers. The connection checks read the active network from the
 * ConnectivityManager of the application instance, so they need no Context argument. One receiver
 * and one connectivity-action filter, both created when the class loads, are shared by every
 * registration.
 */
package app.net.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.widget.ReflectiveToast;

public final class NetworkUtils {

    private static final IntentFilter connectivityFilter =
            new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    private static final BroadcastReceiver connectivityReceiver = new NetworkChangeReceiver();

    public static void showNoNetworkToast(Activity activity) {
        ReflectiveToast.makeToast(activity, "网络未连接，请检查网络设置").show();
    }

    public static void registerConnectivityReceiver(Context context) {
        // Registers the single static NetworkChangeReceiver for connectivity broadcasts on the
        // given context.
        context.registerReceiver(connectivityReceiver, connectivityFilter);
    }

    public static boolean isConnected() {
        NetworkInfo state = getActiveNetworkInfo2();
        // A connection that is still being set up counts as connected. No active network gives
        // false.
        return state != null && state.isConnectedOrConnecting();
    }

    public static boolean isWifi() {
        NetworkInfo state = getActiveNetworkInfo2();
        // Only the Wi-Fi type counts. Mobile and Ethernet networks, or no network at all, give
        // false.
        return state != null &&
                state.getType() ==
                        ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetworkInfo2() {
        return ((ConnectivityManager) SnapApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
    }
}
