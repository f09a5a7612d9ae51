/*
 * Hash and encoding helpers: MD5 of strings or bytes, HMAC-SHA256 of a string under a string key,
 * lowercase hex encoding and decoding, and UTF-8 URL encoding. Strings become UTF-8 bytes before
 * hashing, and digests become text through toHex, which uses HEX_DIGITS.
 */
package com.velreren.logging;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class Hashing {
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static int hexDigitValue(char c) throws IOException {
        // Character.digit accepts upper- and lowercase hex digits and returns -1 for any other
        // character.
        int hexDigitValue = Character.digit(c, 16);
        if (hexDigitValue != -1) {
            return hexDigitValue;
        } else {
            throw new IOException("Illegal hexadecimal character " + c);
        }
    }

    public static String md5Hex(String value) {
        return toHex(md5Bytes(value));
    }

    public static String hmacSha256(String signingKey, String stringToSign) {
        try {
            Mac t = Mac.getInstance("HmacSHA256");
            t.init(new SecretKeySpec(signingKey.getBytes(Charset.forName("UTF-8")), "HmacSHA256"));
            byte[] result = t.doFinal(stringToSign.getBytes(Charset.forName("UTF-8")));
            return toHex(result);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in setting up or computing the MAC returns an empty string.
            return "";
        }
    }

    public static byte[] md5(byte[] value) {
        try {
            return MessageDigest.getInstance("MD5").digest(value);
        } catch (Throwable e) {
            // MessageDigest.getInstance throws a checked exception when MD5 is unavailable; it is
            // rethrown unchecked.
            throw sneakyThrow(e);
        }
    }

    /**
     * Decode an even-length char array as hexadecimal data and return the resulting byte array.
     */
    public static byte[] decodeHex(char[] data) throws IOException {
        int size = data.length;
        // Each output byte takes two characters, so an odd count is rejected before any decoding.
        if (size % 2 != 0) {
            throw new IOException("Odd number of characters.");
        }
        byte[] out = new byte[size >> 1];

        //two characters form the hex value
        int i = 0;
        int j = 0;
        while (j < size) {
            // The first character of a pair is the high nibble, e.g. 'a','f' gives 10<<4 | 15 =
            // 175, which is stored as byte -81.
            int f = hexDigitValue(data[j]) << 4;
            j++;
            f = f | hexDigitValue(data[j]);
            j++;
            out[i] = (byte) (f & 0xFF);
            i++;
        }
        return out;
    }

    public static String toHex(byte[] bytes) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking before shifting stops sign extension, so byte -1 yields "ff".
            result.append(HEX_DIGITS[(bytes[i] & 0xf0) >>> 4]);
            result.append(HEX_DIGITS[bytes[i] & 0x0f]);
        }
        return result.toString();
    }

    public static byte[] md5Bytes(String value) {
        return md5(value.getBytes(Charset.forName("UTF-8")));
    }

    public static String urlEncode(String value) {
        try {
            // URLEncoder uses form encoding, so a space becomes '+' rather than %20.
            return URLEncoder.encode(value, "UTF-8");
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
