/*
 * Implements HttpEngine on top of the app.net request stack. buildRequest translates each incoming
 * HttpRequest into an app.net.HttpRequest and wraps its body parser, body and host resolver in
 * this package's small adapters. enqueue sends asynchronously and routes results back through a
 * ResponseListener adapter; execute runs synchronously and turns the NetResponse into an
 * HttpResponse. Stack errors arrive as NetError and are copied into a NetworkException by
 * extractEntity. The adapters keep a reference to this instance so they can call extractEntity and
 * toRequestEntity.
 */
package app.net.adapter;

import app.net.NetResponse;
import app.net.body.FormRequestBody;
import app.net.body.JsonRequestBody;
import app.net.body.HttpRequestBody;
import app.net.body.StringRequestBody;
import net.jalvovia.listener.ResponseListener;
import app.net.http.dns.IpResolver;
import app.net.error.NetError;
import app.net.body.MultipartRequest;
import net.jalvovia.parser.BodyConverter;
import app.net.context.ParseContext;
import net.milevio.RequestStats;

import com.velreren.net.http.BodyParser;
import com.velreren.net.http.HeaderAwareCallback;
import com.velreren.net.http.HostResolver;
import com.velreren.net.http.HttpBody;
import com.velreren.net.http.HttpEngine;
import com.velreren.net.http.HttpRequest;
import com.velreren.net.http.HttpResponse;
import com.velreren.net.http.NetworkException;
import com.velreren.net.http.RequestEntity;
import com.velreren.net.http.ResponseCallback;
import com.velreren.net.http.multipart.MultipartForm;
import com.velreren.net.http.parser.StringBodyParser;

import java.util.Map;

public class HttpStackAdapter implements HttpEngine {
    /**
     * Copies every response field only when the error carries a ParseContext, but always sets
     * networkTimeMs. A failure with no response therefore still reports elapsed time, while its
     * status code and headers stay at their defaults.
     */
    NetworkException extractEntity(NetError netError) {
        NetworkException exception = new NetworkException(netError.getMessage());
        ParseContext response = netError.getNetworkResponse();
        if (response != null) {
            exception.content = response.stream;
            exception.contentLength = response.contentLength;
            exception.data = response.data;
            exception.finalUrl = response.finalUrl;
            exception.headers = response.headers;
            exception.httpVersion = response.httpVersion;
            exception.multiHeaders = response.multiHeaders;
            exception.notModified = response.notModified;
            exception.protocolType = response.protocolType;
            exception.stringContent = response.text;
            exception.statusCode = response.statusCode;
        }
        exception.networkTimeMs = netError.getNetworkTimeMs();
        return exception;
    }

    /**
     * Headers come from the cache entry's multiHeaders; when the response has no cache entry, the
     * headers are null.
     */
    private <T> HttpResponse<T> toNetworkResponse(NetResponse<T> netResponse) {
        return new HttpResponse.ResponseBuilder<T>().body(netResponse.value).code(netResponse.statusCode).url(netResponse.finalUrl).error(netResponse.error).headers(netResponse.cacheEntry == null ? null : netResponse.cacheEntry.multiHeaders).build();
    }

    /**
     * Returns null unless the request has stats and those stats hold a RequestStats entity; only
     * the last server IP is copied.
     */
    RequestEntity toRequestEntity(app.net.HttpRequest netRequest) {
        if (netRequest.getStats() != null) {
            RequestStats entity = netRequest.getStats().getEntity();
            if (entity != null) {
                RequestEntity requestEntity = new RequestEntity();
                requestEntity.serverIp = entity.getLastServerIp();
                return requestEntity;
            }
        }
        return null;
    }

    /**
     * A HeaderAwareCallback gets an ObjectCallbackAdapter, which delivers results together with
     * their headers. Any other callback gets a RequestCallbackAdapter, which also records stats
     * and the server IP on the request. A null callback gives a null listener.
     */
    private <T> ResponseListener<T> createCallback(HttpRequest httpRequest, app.net.HttpRequest netRequest, ResponseCallback<T> responseCallback) {
        if (responseCallback == null) {
            return null;
        }
        if (responseCallback instanceof HeaderAwareCallback) {
            return new ObjectCallbackAdapter(this, responseCallback);
        }
        return new RequestCallbackAdapter(this, httpRequest, netRequest, responseCallback);
    }

    /**
     * StringBodyParser instances are wrapped so the stack can hand them decoded text; every other
     * parser receives raw bytes.
     */
    private <T> BodyConverter<T> createParser(BodyParser<T> bodyParser) {
        if (bodyParser == null) {
            return null;
        }
        if (bodyParser instanceof StringBodyParser) {
            return new StringParserAdapter(this, bodyParser);
        }
        return new ByteParserAdapter(this, bodyParser);
    }

    private app.net.HttpRequest.HttpMethod2 toHttpMethod(HttpRequest.HttpMethod httpMethod) {
        switch (httpMethod) {
            case GET:
                return app.net.HttpRequest.HttpMethod2.GET;
            case POST:
                return app.net.HttpRequest.HttpMethod2.POST;
            case PUT:
                return app.net.HttpRequest.HttpMethod2.PUT;
            case DELETE:
                return app.net.HttpRequest.HttpMethod2.DELETE;
            case HEAD:
                return app.net.HttpRequest.HttpMethod2.HEAD;
            // Any method without a case above is sent as GET.
            default:
                return app.net.HttpRequest.HttpMethod2.GET;
        }
    }

    /**
     * A part with a file is added as a file, otherwise a part with data is added as bytes, and a
     * part with neither is dropped. Null part or field collections are skipped. Fields are added
     * as plain params after all parts.
     */
    private HttpRequestBody createMultipartBody(MultipartForm multipartForm) {
        MultipartRequest.Builder builder = new MultipartRequest.Builder();
        if (multipartForm.getParts() != null) {
            for (MultipartForm.FormPart formPart : multipartForm.getParts()) {
                if (formPart.getFile() != null) {
                    builder.addPart(formPart.getName(), formPart.getFileName(), formPart.getFile());
                } else if (formPart.getData() != null) {
                    builder.addPart(formPart.getName(), formPart.getFileName(), formPart.getData());
                }
            }
        }
        if (multipartForm.getFields() != null) {
            for (String key : multipartForm.getFields().keySet()) {
                builder.addParam(key, multipartForm.getFields().get(key));
            }
        }
        return builder.build();
    }

    private HttpRequestBody createBody(HttpBody httpBody) {
        HttpRequestBody body;
        // A null body, or a body with null content, means the request has no body.
        if (httpBody == null || httpBody.getContent() == null) {
            return null;
        }
        Object content = httpBody.getContent();
        HttpBody.BodyType bodyType = httpBody.getType();
        // The declared type and the content's class must both match. For example, JSON_BODY with
        // byte[] content matches no branch and throws.
        if (bodyType == HttpBody.BodyType.STRING_BODY && (content instanceof String)) {
            body = new StringRequestBody((String) content);
        } else if (bodyType == HttpBody.BodyType.JSON_BODY && (content instanceof String)) {
            body = new JsonRequestBody((String) content);
        } else if (bodyType == HttpBody.BodyType.FORM_BODY && (content instanceof Map)) {
            body = new FormRequestBody((Map) content);
        } else if (bodyType == HttpBody.BodyType.BYTE_ARRAY_BODY && (content instanceof byte[])) {
            body = createByteArrayBody((byte[]) content);
        } else if (bodyType != HttpBody.BodyType.POST_FILE_BODY || !(content instanceof MultipartForm)) {
            throw new UnsupportedOperationException("Unknown body");
        } else {
            body = createMultipartBody((MultipartForm) content);
        }
        applyBodyHeaders(httpBody, body);
        return body;
    }

    private HttpRequestBody createByteArrayBody(byte[] content) {
        return new ByteArrayRequestBody(this, content);
    }

    private IpResolver createDnsResolver(HostResolver hostResolver) {
        if (hostResolver != null) {
            return new DnsResolverAdapter(this, hostResolver);
        }
        return null;
    }

    private void applyBodyHeaders(HttpBody httpBody, HttpRequestBody requestBody) {
        // Overrides only when the caller set a content type that differs from the body's default.
        // For example, media type "text/plain" with charset "UTF-8" becomes "text/plain;
        // charset=UTF-8".
        if (httpBody.getContentType() != null && !httpBody.getContentType().equals(requestBody.getContentType())) {
            requestBody.setCharset(httpBody.getCharset());
            requestBody.setContentType(httpBody.getMediaType() + "; charset=" + httpBody.getCharset());
        }
    }

    private <T> app.net.HttpRequest<T> buildRequest(HttpRequest<T> httpRequest) {
        // The cache mode is mapped by enum name through valueOf, so both enums must share constant
        // names or an IllegalArgumentException is thrown. The host resolver adapter is passed
        // through cacheControl.
        app.net.HttpRequest.Builder builder = new app.net.HttpRequest.Builder().url(httpRequest.getUrl()).converter(createParser(httpRequest.getBodyParser())).cache(app.net.HttpRequest.CacheMode.valueOf(httpRequest.getCacheMode().name()), httpRequest.getCacheKey(), httpRequest.getCacheExpireTime())
                .setRetry(httpRequest.getRetry()).body(createBody(httpRequest.getBody())).params(httpRequest.getParams()).headers(httpRequest.getHeaders()).method(toHttpMethod(httpRequest.getMethod())).timeout(httpRequest.getTimeout()).cacheControl(createDnsResolver(httpRequest.getHostResolver()));
        if (!httpRequest.shouldCache()) {
            builder.disableCacheWrite();
        }
        if (httpRequest.isSkipRecache()) {
            builder.skipRecache();
        }
        if (httpRequest.isDebug()) {
            builder.enableDebug();
        }
        return builder.build(httpRequest.getResponseType());
    }

    @Override // com.velreren.net.http.HttpEngine
    public <T> void enqueue(HttpRequest<T> httpRequest) {
        // setNetRequest runs before send, so the caller's request is linked to the net request
        // before any callback can fire.
        app.net.HttpRequest<T> netRequest = buildRequest(httpRequest);
        httpRequest.setNetRequest(netRequest);
        netRequest.send(createCallback(httpRequest, netRequest, httpRequest.getCallback()));
    }

    @Override // com.velreren.net.http.HttpEngine
    public <T> HttpResponse<T> execute(HttpRequest<T> httpRequest) {
        app.net.HttpRequest<T> netRequest = buildRequest(httpRequest);
        NetResponse<T> netResponse = netRequest.execute();
        // Stats are copied only after execute returns; this path does not set the request entity.
        httpRequest.setStatsEntries(netRequest.getStatsEntries());
        return toNetworkResponse(netResponse);
    }
}
