/*
 * Delivers the result of a request sent by PassportRequestSender to the SDK callback stored on the
 * HttpRequest. A parsed result counts as success only when the parser's isCacheable accepts it,
 * which PassportResponseParser does for any non-null value. Otherwise the listener takes its own
 * error path with a null error. That path sends an error pingback, calls the callback's onError,
 * may show a toast, and adds a line to the shared log.
 */
package app.login.thirdparty2;

import app.identity.DeviceIdentity;

import app.passport.PassportToast;

import app.net.error.NetError;

import java.util.Map;

import net.jalvovia.listener.MultiHeadersListener;
import net.jalvovia.parser.BodyConverter;

import passport.http.HttpRequest;
import passport.http.SimpleCallback;

class PassportResponseListener extends MultiHeadersListener {
    final PassportRequestSender outer;
    final BodyConverter parser;
    final HttpRequest request;
    final StringBuilder logBuilder;

    PassportResponseListener(PassportRequestSender outer, BodyConverter parser, HttpRequest request, StringBuilder logBuilder) {
        this.outer = outer;
        this.parser = parser;
        this.request = request;
        this.logBuilder = logBuilder;
    }

    @Override
    public void deliverParsed(Object result, Map headers) {
        // A SimpleCallback also receives the response headers, and the early return means its
        // onSuccess is not called as well.
        if (parser.isCacheable(result)) {
            if (request.getCallback() != null) {
                if (request.getCallback() instanceof SimpleCallback) {
                    ((SimpleCallback) request.getCallback())
                            .handleResult(result, (Map<String, String>) headers);
                    return;
                }
                request.getCallback().onSuccess(result);
            }
        } else {
            onErrorResponse((NetError) null);
        }
    }

    @Override
    public void onErrorResponse(NetError error) {
        // Requests whose URL contains the fixed message host skip everything here: no pingback, no
        // callback, no toast and no log line.
        if (!request.getUrl().contains("msg.vendor.example")) {
            outer.sendErrorPingback(request.getUrl(), error);
            if (request.getCallback() != null) {
                request.getCallback().onError(error);
            }
            if (error != null) {
                // Only errors whose text contains "SSL" or "ssl" show the network toast, and the
                // callback has already been told by then. A null error shows no toast.
                if (error.toString().contains("SSL") || error.toString().contains("ssl")) {
                    PassportToast.showToast(DeviceIdentity.appContext, "网络异常");
                }
            }
            outer.appendErrorLog(logBuilder, error);
        }
    }
}
