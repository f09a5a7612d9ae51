package app.net.http.util;

import android.net.Uri;

import app.net.cache.Cache;
import app.net.context.ParseContext;

import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Protocol;

/**
 * Helpers of the request pipeline: the charset of an answer, the cache entry made from it, and the
 * url pieces that the stats keep.
 */
public class NetUtils {

    private static final String DEFAULT_CHARSET = "UTF-8";

    /** The charset named in the Content-Type header, UTF-8 when none is. */
    public static String parseCharset(Map<String, String> headers) {
        String contentType = headers == null ? null : headers.get("Content-Type");
        if (contentType != null) {
            String[] params = contentType.split(";");
            for (int i = 1; i < params.length; i++) {
                String[] pair = params[i].trim().split("=");
                if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
                    return pair[1];
                }
            }
        }
        return DEFAULT_CHARSET;
    }

    /**
     * The cache entry for an answer: its body, headers and the server's date (the Date header, or
     * the time it was received).
     */
    public static Cache.CacheEntry parseCacheHeaders(ParseContext context) {
        Cache.CacheEntry entry = new Cache.CacheEntry();
        entry.data = context.data;
        entry.headers = context.headers;
        entry.multiHeaders = context.multiHeaders;
        entry.allHeaders = context.multiHeaders;
        long serverDate = parseDate(context.headers == null ? null : context.headers.get("Date"));
        entry.serverDate = serverDate > 0 ? serverDate : context.receivedAt;
        return entry;
    }

    private static long parseDate(String date) {
        if (date == null) {
            return 0;
        }
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String extractUrl(Call call) {
        return call == null ? null : call.request().url().toString();
    }

    /** The MD5 of the text, in hex. */
    public static String digest(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String protocolName(Protocol protocol) {
        return protocol == null ? null : protocol.toString();
    }

    /** The url without its query and fragment. */
    public static String formatUrl(String url) {
        if (url == null) {
            return null;
        }
        int end = url.length();
        int q = url.indexOf('?');
        int f = url.indexOf('#');
        if (q >= 0) {
            end = q;
        }
        if (f >= 0 && f < end) {
            end = f;
        }
        return url.substring(0, end);
    }

    /** The query of the url, "" when it has none. */
    public static String getQuery(String url) {
        if (url == null) {
            return "";
        }
        String query = Uri.parse(url).getEncodedQuery();
        return query == null ? "" : query;
    }
}
