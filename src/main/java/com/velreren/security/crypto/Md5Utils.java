package com.velreren.security.crypto;

import app.util.digest.HashUtils;

/**
 * MD5 of a string's bytes in hex ("" for null).
 */
public class Md5Utils {

    public static String md5(String text) {
        return text == null ? "" : HashUtils.md5Hex(text);
    }
}
