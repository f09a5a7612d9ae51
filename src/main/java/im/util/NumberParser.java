/*
 * Converts decimal text to int or long after trimming, turning null, empty, malformed or
 * out-of-range input into 0; toLong and parse both delegate to parseLong.
 */
package im.util;

/**
 * 字符串转数字，格式不对时返回 0
 */
public class NumberParser {

    public static long parseLong(String value) {
        try {
            return Long.parseLong(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static int parseInt(String value) {
        try {
            // "3000000000" exceeds the int range and gives 0.
            return Integer.parseInt(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long toLong(String value) {
        return parseLong(value);
    }

    public static long parse(String value) {
        return parseLong(value);
    }
}
