/*
 * Implements the HTTP engine interface on top of OkHttp. Both enqueue and execute first build an
 * OkHttp request: methods other than POST get the params appended to the URL, POST sends them as a
 * form body unless an explicit body is set, and headers are copied over. Responses are converted
 * by parseResponse according to the requested response type. Asynchronous results flow through
 * OkHttpCallback into deliver, which chooses the thread the listener runs on, while execute
 * returns the parsed response directly.
 */
package app.net.client;

import android.os.Handler;
import android.os.Looper;

import com.velreren.net.http.BodyParser;
import com.velreren.net.http.HeaderAwareCallback;
import com.velreren.net.http.HttpBody;
import com.velreren.net.http.HttpEngine;
import com.velreren.net.http.HttpRequest;
import com.velreren.net.http.HttpResponse;
import com.velreren.net.http.ResponseCallback;
import com.velreren.net.http.multipart.MultipartForm;
import com.velreren.net.http.parser.StringBodyParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 *  okhttp实现
 */
public class OkHttpEngine  implements HttpEngine {

    /**
     * The OkHttp client every call is created from.
     */
    private OkHttpClient client;

    /**
     * Posts deliveries to the main thread; created once per engine.
     */
    private final Executor deliveryExecutor;

    public OkHttpEngine(OkHttpClient client) {
        this.client = client;
        this.deliveryExecutor = new MainThreadExecutor(this);
    }

    /**
     * The response type picks how the body is read: byte[] gives raw bytes, String or Object gives
     * decoded text, InputStream stores the unread OkHttp response body itself, JSONObject gives a
     * parsed object or null, and any other type goes through the request's BodyParser. Length,
     * status, headers and URL are copied first in every case.
     */
    HttpResponse parseResponse(HttpRequest request, Response response, Class responseType) throws IOException {
        HttpResponse.ResponseBuilder builder = new HttpResponse.ResponseBuilder<>();
        // contentLength is -1 when the length is unknown, and the URL is taken from the request
        // that produced this response, so it reflects any redirects OkHttp followed.
        builder.contentLength(response.body().contentLength()).code(response.code()).headers(response.headers().toMultimap()).url(response.request().url().toString());
        if (!byte[].class.equals(responseType)) {
            if (!String.class.equals(responseType) && !Object.class.equals(responseType)) {
                if (InputStream.class.equals(responseType)) {
                    builder.body(response.body());
                } else if (JSONObject.class.equals(responseType)) {
                    // The charset comes from the response's Content-Type header.
                    String charset = getResponseCharset(response, "UTF-8");
                    builder.body(JsonBodyParser.parseJsonObject(response.body().bytes(), charset));
                } else {
                    BodyParser parser = request.getBodyParser();
                    String charset = getResponseCharset(response, "UTF-8");

                    // Without a parser a custom type cannot be produced; the response is closed
                    // before throwing so its connection is released. On the async path this
                    // reaches the listener as a failure, while execute lets it propagate, since it
                    // only catches IOException.
                    if (parser == null) {
                        response.close();
                        throw new UnsupportedOperationException();
                    }

                    try {
                        // A StringBodyParser gets text already decoded by string(), which uses the
                        // response charset or UTF-8; the charset is still passed alongside.
                        if (parser instanceof StringBodyParser) {
                            builder.body(((StringBodyParser) parser).parse(response.body().string(), charset));
                        } else {
                            builder.body(parser.parse(response.body().bytes(), charset));
                        }
                    } catch (Exception e) {
                        // A parser failure does not fail the call: the exception is stored in the
                        // response and no body is set.
                        builder.error(e);
                    }
                }
            } else {
                // string() decodes with the charset from Content-Type, or UTF-8 when none is
                // given.
                builder.body((Object) response.body().string());
            }
        } else {
            builder.body(response.body().bytes());
        }

        return builder.build();
    }

    /**
     * Reads the charset parameter from a Content-Type header held in a plain map; the key must be
     * exactly "Content-Type". Example: "text/html; charset=GBK" splits into "text/html" and "
     * charset=GBK", the second trims to "charset=GBK" and yields "GBK". With no header or no
     * charset parameter the default is returned.
     */
    public static String getCharset(Map<String, String> headers, String defaultCharset) {
        String charset = defaultCharset;
        String contentType = headers.get("Content-Type");
        if (contentType != null) {
            String[] params = contentType.split(";");

            // Index 0 is the media type itself, so only the parameters after it are scanned.
            for (int i = 1; i < params.length; ++i) {
                String[] pair = params[i].trim().split("=");
                // The first matching parameter wins; the name match is case-sensitive, and a piece
                // that splits into more or fewer than two parts is skipped.
                if (pair.length == 2 && pair[0].equals("charset")) {
                    charset = pair[1];
                    break;
                }
            }
        }

        return charset;
    }

    private static String getResponseCharset(Response response, String defaultCharset) {
        MediaType contentType = response.body().contentType();
        // Falls back when the body has no Content-Type or that type names no charset.
        return contentType != null && contentType.charset() != null ? contentType.charset().name() : defaultCharset;
    }

    /**
     * Encodes a key or value in form-urlencoded style, so a space becomes "+". Java guarantees
     * UTF-8 support, so the checked exception is only rewrapped as an unchecked one.
     */
    private static String encodeQueryPart(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Encoding not supported: UTF-8", e);
        }
    }

    private String appendQuery(String url, Map<String, String> params) {
        if (params != null && params.size() != 0) {
            StringBuilder builder = new StringBuilder(url);
            if (!url.contains("?")) {
                builder.append("?");
            } else if (!url.endsWith("?")) {
                builder.append("&");
            }

            Iterator iterator = params.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry element = (Map.Entry) iterator.next();
                builder.append(encodeQueryPart((String) element.getKey()));
                builder.append('=');
                builder.append(encodeQueryPart((String) element.getValue()));
                builder.append('&');
            }

            // Drops the separator written after the last pair.
            if (builder.toString().endsWith("&")) {
                builder.deleteCharAt(builder.length() - 1);
            }

            url = builder.toString();
        }

        return url;
    }

    private Callback newCallback(HttpRequest request, ResponseCallback listener, Class responseType) {
        return new OkHttpCallback(this, request, listener, responseType);
    }

    /**
     * Builds a multipart/form-data body with the file or byte parts first, in list order, followed
     * by the plain text fields. A part with a file sends that file's content, otherwise its byte
     * data.
     */
    private RequestBody buildMultipartBody(MultipartForm multipartForm, String mediaType) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        if (multipartForm.getParts() != null) {
            Iterator partIterator = multipartForm.getParts().iterator();

            while (partIterator.hasNext()) {
                MultipartForm.FormPart part = (MultipartForm.FormPart) partIterator.next();
                // Every file part gets the same media type, the body's content type.
                // A file part is read when the body is sent, so a read error fails the call.
                builder.addFormDataPart(part.getName(), part.getFileName(), part.getFile() != null ? RequestBody.create(MediaType.parse(mediaType), part.getFile()) : RequestBody.create(MediaType.parse(mediaType), part.getData()));
            }
        }

        if (multipartForm.getFields() != null) {
            String name;
            // The update clause adds the field only after the body has read the next name, so each
            // name is paired with its own value from the fields map.
            for (Iterator nameIterator = multipartForm.getFields().keySet().iterator(); nameIterator.hasNext(); builder.addFormDataPart(name, multipartForm.getFields().get(name))) {
                name = (String) nameIterator.next();
            }
        }

        return builder.build();
    }

    /**
     * Maps the body's declared type to an OkHttp body under its content type: string and JSON
     * bodies are both sent as text, form bodies are URL-encoded as UTF-8, and file bodies become
     * multipart. A missing body or content gives null, and an unlisted type throws.
     */
    private RequestBody buildBody(HttpBody body) {
        if (body != null && body.getContent() != null) {

            switch (body.getType()) {
                case STRING_BODY:
                case JSON_BODY:
                    // OkHttp encodes the text with the charset named in the media type, or UTF-8
                    // when it names none.
                    return RequestBody.create(MediaType.parse(body.getContentType()), (String) body.getContent());
                case BYTE_ARRAY_BODY:
                    return RequestBody.create(MediaType.parse(body.getContentType()), (byte[]) body.getContent());
                case FORM_BODY:
                    return RequestBody.create(MediaType.parse(body.getContentType()), this.encodeForm((Map<String, String>) body.getContent(), "UTF-8"));
                case POST_FILE_BODY:
                    return this.buildMultipartBody((MultipartForm) body.getContent(), body.getContentType());
                default:
                    throw new UnsupportedOperationException();
            }
        } else {
            return null;
        }
    }


    /**
     * Carries one outcome to the listener: an error takes priority over any response, and a
     * missing response with no error is reported as an "empty response." failure.
     */
    private class DeliveryRunnable implements Runnable {
        HttpRequest request;
        HttpResponse response;
        ResponseCallback listener;
        Exception error;

        public DeliveryRunnable(HttpRequest request, HttpResponse response, ResponseCallback listener, Exception error) {
            this.request = request;
            this.response = response;
            this.listener = listener;
            this.error = error;
        }

        @Override
        public void run() {
            if (this.error != null) {
                this.listener.onFailure(this.error);
            } else if (this.response == null) {
                this.listener.onFailure(new Exception("empty response."));
            } else {
                ResponseCallback callback = this.listener;
                // A header-aware callback also gets the response headers; any other callback gets
                // only the body.
                if (callback instanceof HeaderAwareCallback) {
                    ((HeaderAwareCallback) callback).onResponseWithHeaders(this.response.getBody(), this.response.getHeaders());
                } else {
                    callback.onResponse(this.response.getBody());
                }
            }

        }
    }

    /**
     * Delivers the result on the request's looper if it is alive, otherwise on the main thread,
     * or directly on the current thread for direct delivery and stream responses.
     */
    final void deliver(HttpRequest request, HttpResponse response, ResponseCallback listener, IOException error) {
        DeliveryRunnable deliva = new DeliveryRunnable(request, response, listener, error);
        if (!request.shouldDeliverOnCurrentThread()) {
            if (request.getCallbackLooper() == null || request.getCallbackLooper() == Looper.getMainLooper()) {
                // A stream response runs the listener right here, on the OkHttp thread that parsed
                // it, which keeps reading the open body off the main thread, where Android forbids
                // network I/O.
                if (request.getResponseType() == InputStream.class) {
                    deliva.run();
                } else {
                    this.deliveryExecutor.execute(deliva);
                }
                return;
            }

            // A looper whose thread has ended can no longer run posted tasks, so the listener gets
            // a failure on the main thread instead.
            if (request.getCallbackLooper().getThread().isAlive()) {
                (new Handler(request.getCallbackLooper())).post(deliva);
            } else {
                Exception cause = new Exception("request thread is dead and cannot deliver normal response to a dead thread");

                // This new runnable replaces the original outcome entirely, so the listener sees
                // only this error even when a response did arrive.
                this.deliveryExecutor.execute(new DeliveryRunnable(request, response, listener, cause));
            }
        } else {
            deliva.run();
        }
    }


    /**
     * Writes each entry as encoded key, "=", encoded value, "&"; for example a=1 and b=2 give
     * "a=1&b=2&". An empty map gives zero bytes.
     */
    private byte[] encodeForm(Map<String, String> map, String encoding) {
        StringBuilder body = new StringBuilder();

        try {
            Iterator iterator = map.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                body.append(URLEncoder.encode((String) entry.getKey(), encoding));
                body.append('=');
                body.append(URLEncoder.encode((String) entry.getValue(), encoding));
                body.append('&');
            }

            return body.toString().getBytes(encoding);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Encoding not supported: " + encoding, e);
        }
    }

    private RequestBody buildRequestBody(HttpRequest request) {
        // Only a POST without an explicit body turns its params into a form-urlencoded body; every
        // other request uses its explicit body, or null when there is none.
        return request.getBody() == null && request.getMethod().equals(HttpRequest.HttpMethod.POST) ? RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), this.encodeForm(request.getParams(), "UTF-8")) : this.buildBody(request.getBody());
    }

    private Request buildRequest(HttpRequest request) {
        String url;
        // POST carries its params in the body instead, so only the other methods get them in the
        // URL.
        if (request.getMethod().equals(HttpRequest.HttpMethod.POST)) {
            url = request.getUrl();
        } else {
            url = this.appendQuery(request.getUrl(), request.getParams());
        }

        // OkHttp's method() rejects a body for GET or HEAD and requires one for POST, so the body
        // built here must suit the method.
        Request.Builder builder = (new Request.Builder()).url(url).method(request.getMethod().toString(), this.buildRequestBody(request));

        for (Object key : request.getHeaders().keySet()) {
            // header() replaces any earlier value under the same name, so each header name ends up
            // with a single value.
            builder.header((String)key, (String)request.getHeaders().get(key));
        }

        return builder.build();
    }

    @Override
    public <T> void enqueue(HttpRequest<T> request) {
        Request okhttpRequest = this.buildRequest(request);
        Call okhttpCall = this.client.newCall(okhttpRequest);
        // The call is stored on the request before it is enqueued, so the request holds it while
        // it runs.
        request.setCall(okhttpCall);
        // Whatever the outcome, the callback ends in deliver, which picks the thread the listener
        // runs on.
        okhttpCall.enqueue(this.newCallback(request, request.getCallback(), request.getResponseType()));
    }

    @Override
    public <T> HttpResponse<T> execute(HttpRequest<T> request) {
        Request okhttpRequest = this.buildRequest(request);

        try {
            // Blocks the calling thread until the response arrives.
            Response response = this.client.newCall(okhttpRequest).execute();
            return this.parseResponse(request, response, request.getResponseType());
        } catch (IOException e) {
            e.printStackTrace();
            return (new HttpResponse.ResponseBuilder<>()).error(e).build();
        }
    }

}
