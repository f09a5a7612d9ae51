package com.velreren.baselib.utils;

import java.net.InetAddress;
import java.net.UnknownHostException;

/** Name lookups for the download diagnostics. */
public class NetUtils {

    /** The address a url's host (or a bare host) resolves to; empty when it does not resolve. */
    public static String resolveIp(String url) {
        String host = url == null || url.indexOf("://") < 0 ? url : UrlUtils.getHost(url);
        if (host == null || host.isEmpty()) {
            return "";
        }
        try {
            return InetAddress.getByName(host).getHostAddress();
        } catch (UnknownHostException | SecurityException e) {
            return "";
        }
    }
}
