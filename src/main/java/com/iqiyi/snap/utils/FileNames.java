/*
 * Turns any string into a 32-character lowercase hex MD5 of its UTF-8 bytes, with null treated as
 * an empty string. hash, encode, toFileName and fromPath are all aliases of digest. If the digest
 * cannot be computed, a shorter hex String.hashCode is returned instead.
 */
package com.iqiyi.snap.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 由字符串得到稳定的文件名/签名：MD5 的十六进制小写形式（32 位）
 */
public class FileNames {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String digest(String text) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest((text == null ? "" : text).getBytes(UTF8));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Each byte becomes two hex digits, high nibble first. The & 0xf masks the sign
                // extension from the shift, so byte -1 (0xFF) gives 15 and 15, which is "ff", and
                // byte 10 gives "0a".
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            // The fallback is at most 8 hex characters, so it never looks like an MD5 name.
            return Integer.toHexString((text == null ? "" : text).hashCode());
        }
    }

    public static String hash(String text) {
        return digest(text);
    }

    public static String encode(String text) {
        return digest(text);
    }

    public static String toFileName(String text) {
        return digest(text);
    }

    public static String fromPath(String path) {
        return digest(path);
    }
}
