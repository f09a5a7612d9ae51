/*
 * Produces a new OkHttp Request from an existing one and its HttpRequest. The URL comes from the
 * request's cache setting, query values are set on that URL, POST body parameters are re-encoded,
 * and headers are applied. The original Request is left unchanged; every change goes through
 * newBuilder.
 */
package app.dns.resolver;

import java.util.Map;

import app.net.HttpRequest;
import app.net.NetLog;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

class RequestRewriter {
    static Request rewriteRequest(Request request, HttpRequest<?> params) {

        long start = NetLog.DEBUG ? System.currentTimeMillis() : 0;

        RequestInfo requestInfo = new RequestInfo(request, params);

        // The cache setting must be non-null, or this call throws NullPointerException.
        String url = params.getCacheSetting().rewriteUrl(requestInfo);

        Request.Builder builder = request.newBuilder();
        Map<String, String> queryParams = requestInfo.getQueryParams();
        if (queryParams != null && queryParams.size() > 0) {
            HttpUrl httpUrl = url.equalsIgnoreCase(requestInfo.getUrl()) ?
                    request.url() : HttpUrl.parse(url);
            HttpUrl.Builder httpUrlBuilder = httpUrl.newBuilder();

            for (String key : queryParams.keySet()) {
                httpUrlBuilder.setQueryParameter(key, queryParams.get(key));
            }
            builder.url(httpUrlBuilder.build());
        }
        else if (!url.equalsIgnoreCase(requestInfo.getUrl())) {
            builder.url(url);
        }
        int byteSize = -1;

        if (request.method().equals("POST")) {
            Map<String, String> bodyParams = requestInfo.getBodyParams();
            if (bodyParams != null && bodyParams.size() > 0) {
                Map<String, String> mergedParams = requestInfo.getMergedParams();
                // Existing body entries win: a merged key is added only when bodyParams lacks it,
                // and that map is changed in place.
                for (String key : mergedParams.keySet()) {
                    if (!bodyParams.containsKey(key)) {
                        bodyParams.put(key, mergedParams.get(key));
                    }
                }

                byte[] data = params.encodeParams(bodyParams, params.getBodyEncoding());
                byteSize = data.length;
                // The body is replaced with the encoded bytes under the request's content type,
                // and byteSize records their length for the header below.
                builder.post(RequestBody.create(
                        MediaType.parse(params.getBodyContentType()), data));
            }
        }
        // ///
        // / 设置 headers
        // ///
        Map<String, String> headers = requestInfo.getHeaders();

        if (headers != null && headers.size() > 0) {
            for (String key : headers.keySet()) {
                // header replaces any existing value with that name, unlike the addHeader calls in
                // OkHttpNetwork.execute.
                builder.header(key, headers.get(key));
            }
        }
        // Content-length is set only when a POST body was re-encoded; a byteSize of -1 means the
        // body was not touched.
        if (byteSize >= 0) {
            builder.header("Content-length", String.valueOf(byteSize));
        }

        Request newRequest = builder.build();

        // Timing is measured only in debug builds; start stays 0 otherwise.
        if (NetLog.DEBUG) {
            long consumed = System.currentTimeMillis() - start;
            NetLog.log("generateNewRequest cost time: " + consumed);
        }

        return newRequest;
    }
}
