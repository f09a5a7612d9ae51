package com.velreren.fingerprint;

/**
 * Holds a single raw resource id constant.
 */
public final class IpResources {
    // raw 资源 id
    public static final int ip_raw = 2131755009;
}
