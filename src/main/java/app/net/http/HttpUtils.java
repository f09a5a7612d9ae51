/*
 * Sends HTTP requests over HttpURLConnection and turns each reply into a status code, a body
 * string or a JSONObject. It also builds an MD5 signature over request parameters.
 * buildQueryString turns a Bundle into URL-encoded key=value pairs: the form POST writes them as
 * the body, while the GET and JSON helpers append them to the URL. postRequest parses JSON on top
 * of postForString, and postJsonRequest does the same on top of postJson. Failures are logged and
 * returned as -1, null or an empty JSONObject rather than thrown, and each connection is
 * disconnected in a finally block.
 */
package app.net.http;

import android.os.Bundle;
import android.text.TextUtils;

import im.util.ImLog;
import im.util.IoUtils;
import app.util.digest.HashUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONObject;

@SuppressWarnings("unused")
public class HttpUtils {

    /**
     * openPostConnection has already written the form body when it returns, so getResponseCode
     * here finishes the exchange. Any Throwable, from a malformed URL to a timeout, yields -1
     * instead of a status.
     */
    public static int postForResponseCode(String url, Bundle params) {
        HttpURLConnection connection = null;

        try {
            connection = openPostConnection(url, params);
            int resCode = connection.getResponseCode();
            ImLog.logInfo( "HttpUtils doPostRequestCode, Res code: " + resCode);

            return resCode;
        }
        catch (Throwable throwable) {
            ImLog.logWarningThrowable(throwable);
            return -1;
        }
        finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Entries are joined in the Bundle's own key order, which is not sorted. Both key and value go
     * through URLEncoder, and a null value is sent as an empty string. Example: a="x y", b=null
     * gives "a=x+y&b=". An empty Bundle gives an empty string.
     */
    private static String buildQueryString(Bundle params) throws UnsupportedEncodingException {
        StringBuilder queryBuilder = new StringBuilder();
        boolean first = true;

        for (String key : params.keySet()) {
            if (first) {
                first = false;
            }
            else {
                queryBuilder.append("&");
            }

            queryBuilder.append(URLEncoder.encode(key, "UTF-8")).append("=")
                    .append(URLEncoder.encode(params.get(key) == null ? "" : params.get(key).toString(), "UTF-8"));
        }

        return queryBuilder.toString();
    }

    /**
     * Passing null params leaves the URL unchanged. Only a 200 reply returns a body, decoded as
     * UTF-8; any other status or failure returns null.
     */
    public static String httpGet(String url) {
        HttpURLConnection connection = null;

        try {
            connection = openGetConnection(url, null);
            int resCode = connection.getResponseCode();
            ImLog.logInfo( "HttpUtils doGetRequestForString, Res code: " + resCode);

            if (resCode != HttpURLConnection.HTTP_OK) {
                return null;
            }

            InputStream inputStream = connection.getInputStream();
            String result = IoUtils.readStream(inputStream, "UTF-8");
            inputStream.close();

            return result;
        }
        catch (Throwable e) {
           ImLog.logWarningThrowable(e);
            return null;
        }
        finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Setting doOutput makes HttpURLConnection send a POST. Here the Bundle goes into the query
     * string and json is the body. The status is never checked, but getInputStream throws for
     * codes of 400 and up, and the catch turns that into null, as it does for a null json.
     */
    public static String postJson(String url, Bundle params, String json) {
        OutputStream outputStream = null;

        HttpURLConnection connection = null;

        try {
            String rawUrl = url;

            if (params != null) {
                rawUrl = rawUrl + "?" + buildQueryString(params);

            }

            URL urlObj = new URL(rawUrl);

            connection = (HttpURLConnection) urlObj.openConnection();
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoInput(true);
            connection.setDoOutput(true);

            outputStream = connection.getOutputStream();
            outputStream.write(json.getBytes("UTF-8"));
            outputStream.flush();

            InputStream inputStream = connection.getInputStream();
            String result = IoUtils.readStream(inputStream, "UTF-8");
            inputStream.close();

            return result;
        }
        catch (Throwable e) {
            ImLog.logWarningThrowable(e);
            return null;
        }
        finally {
            IoUtils.closeQuietly(outputStream);

            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    // Sorted params (without "sign") joined as key=value|, followed by the secret, then MD5-hashed.
    public static String signParams(Map<String, String> params, String secret) {
        // The TreeMap copy sorts keys in natural String order, and removing "sign" leaves the
        // caller's map untouched. Example: {b=2, a=1, sign=x} with secret s hashes "a=1|b=2|s"; a
        // null value contributes "key=|".
        SortedMap<String, String> sortedParams = new TreeMap<>(params);
        sortedParams.remove("sign");

        StringBuilder strBuilder = new StringBuilder();

        for (String key : sortedParams.keySet()) {
            String param = sortedParams.get(key) == null ? "" : sortedParams.get(key);
            strBuilder.append(key).append("=").append(param).append("|");
        }

        strBuilder.append(secret);

        return HashUtils.md5Hex(strBuilder.toString());
    }

    /**
     * Makes the same request as postForResponseCode, but reads the UTF-8 body on a 200 and returns
     * null for every other status or failure.
     */
    public static String postForString(String url, Bundle params) {
        HttpURLConnection connection = null;

        try {
            connection = openPostConnection(url, params);
            int resCode = connection.getResponseCode();
            ImLog.logInfo( "HttpUtils doPostRequestForString, Res code: " + resCode);

            if (resCode == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = connection.getInputStream();
                String result = IoUtils.readStream(inputStream, "UTF-8");
                inputStream.close();
                return result;
            }
            else {
                return null;
            }
        }
        catch (Throwable throwable) {
            ImLog.logWarningThrowable(throwable);
            return null;
        }
        finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Never returns null: a null reply from postJson, or text that is not a JSON object, lands in
     * the catch and gives an empty JSONObject.
     */
    public static JSONObject postJsonRequest(String url, Bundle params, String jsonParam) {
        ImLog.logInfo( "HttpUtils performPostJsonRequest, Url: " + url
                + "\nPARAMS: " + params
                + "\nJSON: " + jsonParam);

        String jsonStr = postJson(url, params, jsonParam);

        ImLog.logInfo( "HttpUtils performPostJsonRequest, Res: " + jsonStr);

        try {
            return new JSONObject(jsonStr);
        }
        catch (Throwable e) {
            ImLog.logWarningThrowable(e);
            return new JSONObject();
        }
    }

    /**
     * An empty URL, or an empty or null reply, returns an empty JSONObject without parsing. A
     * reply that is not a JSON object is caught the same way.
     */
    public static JSONObject postRequest(String url, Bundle params) {
        if (TextUtils.isEmpty(url)) return new JSONObject();

        ImLog.logInfo( "HttpUtils performPostRequest, Url: " + url + "\nPARAMS: " + params);

        String jsonStr = postForString(url, params);

        ImLog.logInfo( "HttpUtils performPostRequest, Res: " + jsonStr);

        if (TextUtils.isEmpty(jsonStr)) return new JSONObject();

        try {
            JSONObject json = new JSONObject(jsonStr);

            return json;
        }
        catch (Throwable e) {
            ImLog.logWarningThrowable(e);
            return new JSONObject();
        }
    }

    /**
     * Only configures the connection; nothing is sent until the caller asks for the response code
     * or a stream.
     */
    private static HttpURLConnection openGetConnection(String url, Bundle params) throws IOException {
        URL urlObj;

        if (params != null) {
            url = url + "?" + buildQueryString(params);
        }

        urlObj = new URL(url);

        HttpURLConnection connection = (HttpURLConnection) urlObj.openConnection();
        connection.setReadTimeout(10000);
        connection.setConnectTimeout(10000);
        connection.setDoInput(true);
        return connection;
    }

    /**
     * Writing the encoded Bundle through getOutputStream opens the connection and sends the body
     * before this returns, so callers only read the reply; with null params nothing is written.
     * The stream is closed in finally while the connection stays open for the caller, and a
     * failure propagates to the caller's catch.
     */
    private static HttpURLConnection openPostConnection(String url, Bundle params) throws IOException {
        URL urlObj;
        HttpURLConnection connection;
        OutputStream os = null;

        try {
            urlObj = new URL(url);
            connection = (HttpURLConnection) urlObj.openConnection();
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            connection.setDoInput(true);
            connection.setDoOutput(true);

            if (params != null) {
                os = connection.getOutputStream();
                os.write(buildQueryString(params).getBytes("UTF-8"));
                os.flush();
            }

            return connection;
        }
        finally {
            IoUtils.closeQuietly(os);
        }
    }

}
