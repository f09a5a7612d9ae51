package com.velreren.base.net;

import android.content.Context;

import com.velreren.share.util.NetworkType;

/** Whether the active network is a mobile one, where downloads ask before using data. */
public class NetworkUtils {

    public static boolean isMobileNetwork(Context context) {
        NetworkType type = com.velreren.share.util.NetworkUtils.detectNetworkType(context);
        return type == NetworkType.MOBILE_2G || type == NetworkType.MOBILE_3G || type == NetworkType.MOBILE_4G;
    }

    public static NetworkType getNetworkType(Context context) {
        return com.velreren.share.util.NetworkUtils.detectNetworkType(context);
    }
}
