/*
 * Url-encodes a map of pairs into the bytes of a form body for TextRequestBody, in the map's
 * iteration order.
 */
package app.net.body;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * A form body: the pairs url-encoded as key=value joined by '&'.
 */
public class FormRequestBody extends TextRequestBody {
    private final Map<String, String> params;

    public FormRequestBody(Map<String, String> params) {
        super("application/x-www-form-urlencoded");
        this.params = params;
    }

    @Override
    byte[] encode(String charset) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // A null value is sent as an empty one, so {"a":"x y","b":null} encodes as
                // a=x+y&b=.
                sb.append(URLEncoder.encode(e.getKey(), charset)).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), charset));
            }
            return sb.toString().getBytes(charset);
        } catch (UnsupportedEncodingException ex) {
            // An unknown charset name is rethrown unchecked, so createRequestBody fails with it.
            throw new RuntimeException("Encoding not supported: " + charset, ex);
        }
    }
}
