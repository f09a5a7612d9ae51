/*
 * Classifies the current connection. getActiveNetworkInfo4 returns the active network only when it
 * is available, and detectNetworkType maps that result to OFF, WIFI, OTHER or a mobile grade taken
 * from the telephony network type. getNetworkType then turns MOBILE_4G into MOBILE_3G. Any
 * exception while reading connectivity is treated as no network, which callers see as OFF.
 */
package com.velreren.share.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {
    /**
     * getActiveNetworkInfo4检测是否有网络
     */
    public static NetworkInfo getActiveNetworkInfo4(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                if (info != null && info.isAvailable() == true)
                    return info;
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    public static NetworkType getNetworkType(Context context) {
        NetworkType networkType = detectNetworkType(context);
        // LTE is therefore reported as MOBILE_3G to anyone calling this method.
        if (networkType == NetworkType.MOBILE_4G) {
            networkType = NetworkType.MOBILE_3G;
        }
        return networkType;
    }

    /**
     * 分析是wifi还是4g，3g，2g
     */
    public static NetworkType detectNetworkType(Context context) {
        // Will return null if disconnected
        NetworkInfo info = getActiveNetworkInfo4(context);
        if (info == null) {
            return NetworkType.OFF;
        }
        if (ConnectivityManager.TYPE_WIFI == info.getType()) {
            return NetworkType.WIFI;
        }

        // A connection that is neither wifi nor mobile, such as ethernet, is reported as OTHER.
        if (ConnectivityManager.TYPE_MOBILE != info.getType()) {
            return NetworkType.OTHER;
        }

        // Mobile connections are graded by the telephony network type.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int type = tm.getNetworkType();
        // LTE counts as 4G and CDMA, GPRS and EDGE count as 2G; every other code, including
        // unknown, counts as 3G.
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkType.MOBILE_4G;
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return NetworkType.MOBILE_2G;
            default:
                return NetworkType.MOBILE_3G;
        }
    }
}
