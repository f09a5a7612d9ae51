/*
 * Tracks a string that identifies the current network, used as the outer cache key so DNS results
 * from one network are not reused on another. On Wi-Fi it joins SSID and BSSID, on 3G or 4G it
 * uses the SIM operator code, and on any other network it is null. The key is kept with a
 * timestamp and refreshed from getCurrentKey, either inline or through a message to a private
 * HandlerThread.
 */
package h.d.d.dns;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.net.HttpDnsContext;
import app.net.NetLog;
import app.net.network.Ipv6Support;
import com.velreren.share.util.NetworkType;

public class NetworkKeyManager {
    private Context context;
    /**
     * Volatile so readers on any thread see the latest key without locking; null until the first
     * refresh.
     */
    private volatile String currentKey = null;
    private HandlerThread thread;
    private volatile long keyTimestamp = 0;
    private Handler handler;

    public NetworkKeyManager(Context context) {
        this.context = context;
        // Started in the constructor because the handler needs its Looper.
        this.thread = new HandlerThread("NetworkKeyManager");
        this.thread.start();
        this.handler = new NetworkKeyHandler(this, this.thread.getLooper());
    }

    private String buildMobileKey(Context context) {
        String key = null;
        if (context != null) {
            TelephonyManager mgr = (TelephonyManager) context.getSystemService("phone");
            if (mgr != null) {
                String simOperator = mgr.getSimOperator();
                String operator = simOperator;
                if (!TextUtils.isEmpty(simOperator)) {
                    // An operator of 12345 yields [MOBILE_NETWORK]_12345; an empty operator leaves
                    // the key null.
                    key = "[MOBILE_NETWORK]_" + operator;
                }
            }
        }
        return key;
    }

    private String buildKey(Context context, NetworkType type) {
        if (type == NetworkType.WIFI) {
            return buildWifiKey(context);
        }
        if (type == NetworkType.MOBILE_4G || type == NetworkType.MOBILE_3G) {
            return buildMobileKey(context);
        }
        return null;
    }

    private String buildWifiKey(Context context) {
        String key = null;
        if (context != null) {
            WifiManager mgr = (WifiManager) context.getSystemService("wifi");
            if (mgr != null) {
                WifiInfo wifiInfo = null;
                try {
                    wifiInfo = mgr.getConnectionInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (wifiInfo != null) {
                    String ssid = wifiInfo.getSSID();
                    String bssid = wifiInfo.getBSSID();
                    // A missing BSSID yields a null key. A missing SSID becomes empty, giving an
                    // underscore followed by the BSSID.
                    if (bssid == null) {
                        return null;
                    }
                    if (ssid == null) {
                        ssid = "";
                    }
                    key = ssid + "_" + bssid;
                }
            }
        }
        return key;
    }

    // Refreshes synchronously when the key is very old, otherwise in the background.
    public String getCurrentKey() {
        long now = SystemClock.elapsedRealtime();
        // Thresholds are 600000 ms for an inline refresh and 30000 ms for a posted one. Example:
        // with a key stamped at 100,000 and a call at 160,000, the age is 60,000, so a message is
        // posted and the old key is returned. keyTimestamp starts at 0, so the first call on a
        // device booted more than ten minutes ago refreshes inline.
        if (now - this.keyTimestamp > 600000) {
            refreshKey(now);
        } else if (now - this.keyTimestamp > 30000) {
            // Each call in this window posts another message until a refresh lands and updates
            // keyTimestamp.
            postRefresh(now);
        }
        NetLog.debug("getCurrentKey costs %s", Long.valueOf(SystemClock.elapsedRealtime() - now));
        return this.currentKey;
    }

    public void postRefresh(long now) {
        Handler handler = this.handler;
        // Code 1 is the only one NetworkKeyHandler acts on.
        handler.sendMessage(Message.obtain(handler, 1, Long.valueOf(now)));
    }

    public void updateCurrentKey(long now, NetworkType type) {
        // Built outside the lock because it queries system services. Only the assignment is
        // locked, so concurrent writers set key and timestamp as a pair.
        String key = buildKey(HttpDnsContext.instance().context(), type);
        synchronized (this) {
            this.currentKey = key;
            this.keyTimestamp = now;
        }
        NetLog.debug("updateCurrentKey costs %s", Long.valueOf(SystemClock.elapsedRealtime() - now));
    }

    public void refreshKey(long now) {
        // Used by the handler and by inline refreshes. It asks Ipv6Support for the current network
        // type instead of taking one from a caller.
        updateCurrentKey(now, Ipv6Support.networkType(this.context));
    }
}
