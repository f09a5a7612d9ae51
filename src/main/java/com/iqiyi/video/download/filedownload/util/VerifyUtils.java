/*
 * Streams the file through the chosen digest, writes the result as lowercase hex and compares it
 * with sign, ignoring case; an unknown way, a missing argument or a read failure gives false.
 */
package com.iqiyi.video.download.filedownload.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Checks a downloaded file against the digest its config gives: way 1 MD5, 2 SHA-1, 3 SHA-256. */
public class VerifyUtils {

    public static boolean verify(int way, String path, String sign) {
        String algorithm = way == 1 ? "MD5" : way == 2 ? "SHA-1" : way == 3 ? "SHA-256" : null;
        if (algorithm == null || sign == null || path == null || path.isEmpty()) {
            return false;
        }
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Two digits per byte, with a negative byte such as -1 printed as ff, so an MD5
                // gives 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString().equalsIgnoreCase(sign);
        } catch (IOException | NoSuchAlgorithmException e) {
            return false;
        }
    }
}
