// Stand-in for an outside SDK that no registry serves (see the class comment below and the README).
package com.velreren;

import android.content.Context;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the maker's native security library, which signs request texts with keys kept in
 * native code and hands out named security parameters. Those keys can't be had, so a signature
 * here is the SHA-1 hex of the text with the salt, and a parameter is empty.
 */
public final class Protect {

    private Protect() {
    }

    public static String getQdsf(Context context, long salt, String text) {
        return sha1(salt + ":" + text);
    }

    public static String getQdsf(Context context, long salt, String text, long timestamp) {
        return sha1(salt + ":" + timestamp + ":" + text);
    }

    public static String getQdsc(Context context, String key) {
        return "";
    }

    private static String sha1(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
