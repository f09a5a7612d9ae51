package app.net.adapter;

import app.core.http.NetRequest;
import app.net.NetResponse;
import app.core.http.body.FormRequestBody;
import app.core.http.body.JsonRequestBody;
import app.core.http.body.RequestBody2;
import app.core.http.body.StringRequestBody;
import net.jalvovia.listener.ResponseListener;
import app.core.http.dns.IpResolver;
import app.core.http.error.NetError;
import app.core.http.multipart.MultipartRequest;
import net.jalvovia.parser.BodyConverter;
import app.core.http.response.RawResponse;
import net.milevio.RequestStats;

import com.velreren.net.api.BodyParser;
import com.velreren.net.api.HeaderAwareCallback;
import com.velreren.net.api.HostResolver;
import com.velreren.net.api.HttpBody;
import com.velreren.net.api.HttpEngine;
import com.velreren.net.api.HttpRequest;
import com.velreren.net.api.HttpResponse;
import com.velreren.net.api.NetworkException;
import com.velreren.net.api.RequestEntity;
import com.velreren.net.api.ResponseCallback;
import com.velreren.net.api.multipart.MultipartForm;
import com.velreren.net.api.parser.StringBodyParser;

import java.util.Map;

public class HttpStackAdapter implements HttpEngine {
    /**
     * The message and network time are always set. Response fields are copied only when the error
     * carries a network response.
     */
    NetworkException extractEntity(NetError netError) {
        NetworkException exception = new NetworkException(netError.getMessage());
        RawResponse response = netError.getNetworkResponse();
        if (response != null) {
            exception.content = response.content;
            exception.contentLength = response.contentLength;
            exception.data = response.data;
            exception.finalUrl = response.finalUrl;
            exception.headers = response.headers;
            exception.httpVersion = response.httpVersion;
            exception.multiHeaders = response.multiHeaders;
            exception.notModified = response.notModified;
            exception.protocolType = response.protocolType;
            exception.stringContent = response.stringContent;
            exception.statusCode = response.statusCode;
        }
        exception.networkTimeMs = netError.getNetworkTimeMs();
        return exception;
    }

    private <T> HttpResponse<T> toNetworkResponse(NetResponse<T> netResponse) {
        // The multi-headers are null when there is no cache entry.
        return new HttpResponse.ResponseBuilder().set(netResponse.value).set(netResponse.statusCode).set(netResponse.headers).set(netResponse.finalUrl).set(netResponse.networkTimeMs).set(netResponse.cacheEntry == null ? null : netResponse.cacheEntry.multiHeaders).build();
    }

    /**
     * Only the last server IP is carried over. Returns null when the request has no stats or no
     * stats entity.
     */
    RequestEntity toRequestEntity(NetRequest netRequest) {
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
     * A null callback yields a null listener. A header-aware callback gets the headers variant,
     * which skips the stats copy.
     */
    private <T> ResponseListener<T> createCallback(HttpRequest httpRequest, NetRequest netRequest, ResponseCallback<T> responseCallback) {
        if (responseCallback == null) {
            return null;
        }
        if (responseCallback instanceof HeaderAwareCallback) {
            return new ObjectCallbackAdapter(this, responseCallback);
        }
        return new RequestCallbackAdapter(this, httpRequest, netRequest, responseCallback);
    }

    /**
     * A null parser yields a null converter. String parsers get the string path and all others the
     * byte path.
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

    private NetRequest.Method toHttpMethod(HttpRequest.HttpMethod httpMethod) {
        switch (httpMethod) {
            case GET:
                return NetRequest.Method.GET;
            case POST:
                return NetRequest.Method.POST;
            case PUT:
                return NetRequest.Method.PUT;
            case DELETE:
                return NetRequest.Method.DELETE;
            case HEAD:
                return NetRequest.Method.HEAD;
            // Any method not listed falls back to GET.
            default:
                return NetRequest.Method.GET;
        }
    }

    private RequestBody2 createMultipartBody(MultipartForm multipartForm) {
        MultipartRequest.Builder builder = new MultipartRequest.Builder();
        if (multipartForm.getParts() != null) {
            // A file takes precedence over raw data. A part with neither is dropped.
            for (MultipartForm.FormPart formPart : multipartForm.getParts()) {
                if (formPart.getFile() != null) {
                    builder.addPart(formPart.getName(), formPart.getFileName(), formPart.getFile());
                } else if (formPart.getData() != null) {
                    builder.addPart(formPart.getName(), formPart.getFileName(), formPart.getData());
                }
            }
        }
        // Params are added after all parts.
        if (multipartForm.getParams() != null) {
            for (String key : multipartForm.getParams().keySet()) {
                builder.addParam(key, multipartForm.getParams().get(key));
            }
        }
        return builder.build();
    }

    private RequestBody2 createBody(HttpBody httpBody) {
        RequestBody2 body;
        // A null body or null content means no request body.
        if (httpBody == null || httpBody.getContent() == null) {
            return null;
        }
        Object content = httpBody.getContent();
        HttpBody.BodyType bodyType = httpBody.getBodyType();
        // The body type and the content class must match. For example, JSON_BODY with a Map
        // content throws UnsupportedOperationException.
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

    private RequestBody2 createByteArrayBody(byte[] content) {
        return new ByteArrayRequestBody(this, content);
    }

    private IpResolver createDnsResolver(HostResolver hostResolver) {
        if (hostResolver != null) {
            return new DnsResolverAdapter(this, hostResolver);
        }
        return null;
    }

    private void applyBodyHeaders(HttpBody httpBody, RequestBody2 requestBody) {
        // Runs only when the caller set a content type different from the body's own.
        if (httpBody.getContentType() != null && !httpBody.getContentType().equals(requestBody.getContentType())) {
            requestBody.setCharset(httpBody.getCharset());
            requestBody.setContentType(httpBody.getMediaType() + "; charset=");
        }
    }

    private <T> NetRequest<T> buildRequest(HttpRequest<T> httpRequest) {
        // createBody may throw here, so a bad body fails before any request is built or sent.
        NetRequest.Builder builder = new NetRequest.Builder().url(httpRequest.getUrl()).converter(createParser(httpRequest.getParser())).cache(httpRequest.getCacheMode(), httpRequest.getCacheKey(), httpRequest.getCacheExpireTime())
                .setRetry(httpRequest.getRetry()).body(createBody(httpRequest.getBody())).params(httpRequest.getParams()).headers(httpRequest.getHeaders()).method(toHttpMethod(httpRequest.getMethod())).timeout(httpRequest.getTimeout()).dnsResolver(createDnsResolver(httpRequest.getHostResolver()));
        if (!httpRequest.shouldCache()) {
            builder.disableCacheWrite();
        }
        if (httpRequest.isSkipRecache()) {
            builder.skipRecache();
        }
        if (httpRequest.isDebug()) {
            builder.enableDebug();
        }
        return builder.build(httpRequest.getResultType());
    }

    @Override // com.velreren.net.api.HttpEngine
    public <T> void execute(HttpRequest<T> httpRequest) {
        NetRequest<T> netRequest = buildRequest(httpRequest);
        // The built request is attached before sending, so the caller holds it while the request
        // is in flight.
        httpRequest.setNetRequest(netRequest);
        netRequest.send(createCallback(httpRequest, netRequest, httpRequest.getCallback()));
    }

    @Override // com.velreren.net.api.HttpEngine
    public <T> HttpResponse<T> executeSync(HttpRequest<T> httpRequest) {
        NetRequest<T> netRequest = buildRequest(httpRequest);
        NetResponse<T> netResponse = netRequest.execute();
        // Only stats are copied here; the request entity is not set on the synchronous path.
        httpRequest.setStatsEntries(netRequest.getStatsEntries());
        return toNetworkResponse(netResponse);
    }
}
