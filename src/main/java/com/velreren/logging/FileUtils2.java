/*
 * Computes a file's size, summing a directory tree recursively, and the lowercase hex MD5 of a
 * file's contents, read in 1024-byte chunks. md5 passes the digest bytes to toHexString, which
 * writes each byte as exactly two hex digits.
 */
package com.velreren.logging;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public final class FileUtils2 {
    public static long getFileSize(File file) {
        long size;
        if (!file.isDirectory()) {
            size = file.length();
        } else {
            File[] list = file.listFiles();
            size = 0L;
            for (File child : list) {
                // Recursion adds each child's size, so nested directories count every file below
                // them.
                size += getFileSize(child);
            }
        }
        return size;
    }

    private static String toHexString(byte[] b) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (b == null || b.length == 0) {
            return "";
        }
        for (byte value : b) {
            String hexString = Integer.toHexString(value & 0xFF);
            // Pads values below 16, e.g. byte 0x0A gives "a" and is written as "0a".
            if (hexString.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hexString);
        }
        return stringBuilder.toString();
    }

    public static String md5(File file) {
        try {
            byte[] buffer = new byte[1024];
            int len;
            FileInputStream input = null;
            try {
                MessageDigest md5;
                try {
                    md5 = MessageDigest.getInstance("MD5");
                    input = new FileInputStream(file.getPath());
                    len = input.read(buffer, 0, 1024);
                    while (len != -1) {
                        md5.update(buffer, 0, len);
                        len = input.read(buffer, 0, 1024);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Failure to get the digest, open the file or read it returns an empty string
                    // instead of throwing.
                    return "";
                }
                input.close();
                return toHexString(md5.digest());
            } finally {
                if (input != null) {
                    input.close();
                }
            }
        } catch (Throwable e) {
            // Exceptions from closing the stream reach here and are rethrown unchecked.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
