/*
 * Bridges stack listener events to a HeaderAwareCallback. Parsed results arrive with their
 * multi-value headers and go to onResponseWithHeaders. Errors are turned into a NetworkException
 * by the shared HttpStackAdapter and passed to onFailure. The delegate must be a
 * HeaderAwareCallback, which createCallback ensures, or the cast in deliverParsed fails.
 */
package app.net.adapter;

import net.jalvovia.listener.MultiHeadersListener;
import app.net.error.NetError;

import com.velreren.net.http.HeaderAwareCallback;
import com.velreren.net.http.ResponseCallback;

import java.util.Map;

class ObjectCallbackAdapter extends MultiHeadersListener {
    final ResponseCallback delegate;
    final HttpStackAdapter stackAdapter;

    ObjectCallbackAdapter(HttpStackAdapter httpStackAdapter, ResponseCallback responseCallback) {
        this.stackAdapter = httpStackAdapter;
        this.delegate = responseCallback;
    }

    @Override // net.jalvovia.listener.MultiHeadersListener
    public void deliverParsed(Object result, Map headers) {
        ((HeaderAwareCallback) this.delegate).onResponseWithHeaders(result, headers);
    }

    @Override // net.jalvovia.listener.ResponseListener
    public void onErrorResponse(NetError netError) {
        this.delegate.onFailure(this.stackAdapter.extractEntity(netError));
    }
}
