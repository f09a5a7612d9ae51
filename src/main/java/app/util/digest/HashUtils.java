/*
 * MD5 and hex helpers. Strings are hashed from their default-charset bytes and rendered as hex by
 * HcTools.bytesToHex, and md5Hex16 takes the middle of that hex. toPaddedHex zero-pads the hex
 * text of a long.
 */
package app.util.digest;

import im.util.HcTools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

    /**
     * Pads on the left only and never truncates: (255, 8) gives "000000ff". Negative values use
     * the 16-digit two's-complement form.
     */
    public static String toPaddedHex(long value, int totalLength) {
        String hex = Long.toHexString(value);
        StringBuilder sb = new StringBuilder(hex);
        while (sb.length() < totalLength) {
            sb.insert(0, '0');
        }

        return sb.toString();
    }

    /**
     * Takes characters 8 to 23. A null input makes md5Hex return "", so substring throws.
     */
    public static String md5Hex16(String input) {
        String md5 = md5Hex(input);

        return md5.substring(8, 24);
    }

    public static byte[] md5Bytes(byte[] data) {
        if (data == null) return null;

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(data);

            return digest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();

            return null;
        }
    }

    public static String md5Hex(String str) {
        byte[] md5Bytes = stringToMd5Bytes(str);

        return md5Bytes == null ? "" : HcTools.bytesToHex(md5Bytes);
    }

    public static byte[] stringToMd5Bytes(String str) {
        return str == null ? null : md5Bytes(str.getBytes());
    }

}
