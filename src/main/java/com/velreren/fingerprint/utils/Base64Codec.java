package com.velreren.fingerprint.utils;

import android.util.Base64;

/**
 * Base64 of the fingerprint values; flags as android.util.Base64 takes them.
 */
public final class Base64Codec {

    private Base64Codec() {
    }

    public static byte[] encode(byte[] input, int flags) {
        return Base64.encode(input, flags);
    }
}
