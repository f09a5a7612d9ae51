/*
 * Receives the outcome of one request sent by PassportHttpProxy.doRequest and forwards it to the
 * request's own callback. A failed first attempt may instead trigger one resend through a fallback
 * IP taken from PassportPrefs. In that case the caller hears only the outcome of the resend.
 */
package passport.api;

import app.passport.settings.DebugLog;
import app.passport.settings.PassportPrefs;
import app.passport.settings.StringUtils;

import com.velreren.net.http.HeaderAwareCallback;

import passport.http.HttpRequest;
import passport.http.SimpleCallback;

import java.util.Map;

class RequestCallback extends HeaderAwareCallback {
    final HttpRequest request;
    /**
     * Fallback IP this attempt used; empty on a first attempt.
     */
    final String url;
    final PassportHttpProxy outer;

    RequestCallback(PassportHttpProxy proxy, HttpRequest request, String url) {
        this.outer = proxy;
        this.request = request;
        this.url = url;
    }

    @Override
    public void onFailure(Exception error) {
        // The failure is reported before any resend, so a failed first attempt is reported even if
        // the resend succeeds.
        outer.logResponseError(request.getUrl(), error);
        // Retry through the fallback IP, but only if this request was not already a retry
        if (StringUtils.isEmpty(url) && PassportPrefs.isPassportRetryEnabled()) {
            String ip = PassportPrefs.getRetryDnsIp();
            if (!StringUtils.isEmpty(ip)) {
                DebugLog.log("PBHttpProxy", String.format("retry ip is %1$s and url is %2$s", new Object[]{ip, request.getUrl()}));
                // Zero makes doRequest pass no retry count to the builder for the IP attempt.
                request.setRetryCount(0);
                outer.doRequest(request, ip);
                return;
            }
        }
        if (request.getCallback() != null) {
            request.getCallback().onError(error);
        }
        outer.logError(request.toString(), error);
    }

    @Override
    public void onResponseWithHeaders(Object result, Map headers) {
        if (result != null) {
            if (request.getCallback() != null) {
                if (request.getCallback() instanceof SimpleCallback) {
                    ((SimpleCallback) request.getCallback()).handleResult(result, headers);
                } else {
                    request.getCallback().onSuccess(result);
                }
            }
        } else {
            // A null result counts as a failure with a null error, so it can also start the IP
            // resend.
            onFailure(null);
        }
    }
}
