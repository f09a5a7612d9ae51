package passportsdk.core.sign;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs a passport request: the "sign" parameter is the MD5 (lower-case hex) of the other
 * parameters sorted by name and joined as name=value with '|'. The server computes the same over
 * what it receives, so a parameter changed on the way is noticed.
 */
public class ParamSigner {

    /** Puts "sign" into params, computed over the other entries. */
    public static void sign(Map<String, String> params) {
        params.remove("sign");
        params.put("sign", digest(params));
    }

    /** Appends "&sign=..." to url, computed over the parameters of its query. */
    public static String sign(String url) {
        if (url == null) {
            return null;
        }
        int q = url.indexOf('?');
        String query = q < 0 ? url : url.substring(q + 1);
        Map<String, String> params = new TreeMap<>();
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (!"sign".equals(key)) {
                params.put(key, eq < 0 ? "" : pair.substring(eq + 1));
            }
        }
        String separator = url.endsWith("&") || url.endsWith("?") ? "" : (q < 0 ? "?" : "&");
        return url + separator + "sign=" + digest(params);
    }

    static String digest(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (e.getKey() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('|');
            }
            sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : md5) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
