/*
 * Text helpers for spannable styling, HTML links and key/value parsing. fromHtmlWithLinks converts
 * HTML and passes each URLSpan to replaceUrlSpan, which swaps it for a colored UrlClickableSpan
 * over the same range. The parse methods split on '&' and then on '!' or '=', and use isEmpty to
 * skip blank keys.
 */
package com.iqiyi.snap.utils;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * The pattern is a regular expression compiled on each call, and every match gets its own
     * color span. Color.parseColor throws IllegalArgumentException for an unparseable color
     * string.
     */
    public static SpannableString highlightMatches(String src, String pattern, String color) {
        SpannableString spannableResult = new SpannableString(src);
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(spannableResult);
        while (m.find()) {
            spannableResult.setSpan(new ForegroundColorSpan(Color.parseColor(color)),
                                    m.start(), m.end(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableResult;
    }

    /**
     * E.g. "a.b.Main" gives "Main". Null input or a name without a dot gives "" rather than the
     * input.
     */
    public static String getSimpleName(String className) {
        if (className != null) {
            int startIndex = className.lastIndexOf(".");
            if (startIndex >= 0) {
                return className.substring(startIndex + 1, className.length());
            }
        }
        return "";
    }

    /**
     * 把这种 http://helloworld 的URLSpan 替换成带有颜色的ClickableSpan
     */
    public static void replaceUrlSpan(SpannableStringBuilder builder, URLSpan span) {
        // Range and flags are read before any span changes so the replacement spans cover exactly
        // the original link text.
        final int start = builder.getSpanStart(span);
        final int end = builder.getSpanEnd(span);
        final int flags = builder.getSpanFlags(span);
        ClickableSpan clickable = new UrlClickableSpan(span);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#2be293"));
        builder.setSpan(clickable, start, end, flags);
        builder.setSpan(colorSpan, start, end, flags);
        // Removing the URLSpan leaves UrlClickableSpan as the only click handler on that text.
        builder.removeSpan(span);
    }

    public static SpannableStringBuilder fromHtmlWithLinks(final String s) {
        CharSequence text = Html.fromHtml(s);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // The array is fetched before the loop, so spans removed inside the loop do not disturb
        // iteration.
        URLSpan[] urls = builder.getSpans(0, text.length(), URLSpan.class);
        for (URLSpan span : urls) {
            replaceUrlSpan(builder, span);
        }
        return builder;
    }

    /**
     * StringUtils.isEmpty
     */
    public static boolean isEmpty(String strText) {
        return strText == null || strText.length() == 0 || strText.equalsIgnoreCase("null");
    }

    public static boolean isValid(String text) {
        // Unlike isEmpty, whitespace-only text also counts as not valid.
        return text != null && text.trim().length() != 0 && !text.equalsIgnoreCase("null");
    }

    /**
     * 字符串解析 如：a!b&c!d
     */
    public static Map<String, String> parseBangParams(final String text) {
        Map<String, String> params = new HashMap();
        if (!isEmpty(text)) {
            String[] groups = text.split("&");
            if (groups != null) {
                for (String group : groups) {
                    // Pieces that do not split into exactly two parts are skipped. E.g. "a!b!c"
                    // gives three parts, "a!" gives one because split drops trailing empty
                    // strings, and "!b" has an empty key. A repeated key keeps the later value.
                    String[] pairs = group.split("!");
                    if (pairs != null && pairs.length == 2) {
                        String key = pairs[0];
                        String value = pairs[1];
                        if (!isEmpty(key)) {
                            params.put(key, value);
                        }
                    }
                }
            }
        }
        return params;
    }

    /**
     * 字符串解析 如：a=b&c=d
     */
    public static Map<String, String> parseQueryParams(final String text) {
        Map<String, String> params = new HashMap();
        if (!isEmpty(text)) {
            String[] groups = text.split("&");
            if (groups != null) {
                for (String group : groups) {
                    // Works like parseBangParams. Values are not URL-decoded, and "a=b=c" is
                    // skipped because it has three parts.
                    String[] pairs = group.split("=");
                    if (pairs != null && pairs.length == 2) {
                        String key = pairs[0];
                        String value = pairs[1];
                        if (!isEmpty(key)) {
                            params.put(key, value);
                        }
                    }
                }
            }
        }
        return params;
    }

}
