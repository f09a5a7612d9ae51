package com.velreren.share.util;

/**
 * Enumeration of network types.
 */
public enum NetworkType {
    /**
     * OFF means no available active network. getNetworkType never returns MOBILE_4G.
     */
    OFF, MOBILE_3G, MOBILE_2G, WIFI, OTHER, MOBILE_4G, MOBILE_5G
}
