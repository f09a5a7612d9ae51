package com.velreren.baselib.utils;

/**
 * Null-safe string checks and number parsing shared by the web container and its helpers.
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** Also treats the text "null" (any case) as empty, as it comes from JSON and page parameters. */
    public static boolean isNullOrEmpty(String str) {
        return isEmpty(str) || "null".equalsIgnoreCase(str);
    }

    /** URL-encodes the text as UTF-8; null gives "". */
    public static String encode(String str) {
        if (str == null) {
            return "";
        }
        try {
            return java.net.URLEncoder.encode(str, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return str;
        }
    }

    /** Encodes a data payload for a query: URL-safe Base64 of its UTF-8 bytes, no padding; null gives "". */
    public static String encodeData(String str) {
        if (str == null) {
            return "";
        }
        return android.util.Base64.encodeToString(str.getBytes(java.nio.charset.Charset.forName("UTF-8")),
                android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP | android.util.Base64.NO_PADDING);
    }

    public static int toInt(Object obj, int defaultValue) {
        if (obj == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(obj.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long toLong(Object obj, long defaultValue) {
        if (obj == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(obj.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
