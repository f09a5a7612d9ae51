/*
 * Forwards stack results to a plain ResponseCallback. Before each delivery it copies the net
 * request's stats entries and last server IP onto the caller's HttpRequest, so the callback can
 * read them when it runs. Success and failure follow the same steps, and failures are converted by
 * HttpStackAdapter.extractEntity.
 */
package app.net.adapter;

import net.jalvovia.listener.ResponseListener;
import app.net.error.NetError;

import com.velreren.net.http.HttpRequest;
import com.velreren.net.http.ResponseCallback;

class RequestCallbackAdapter implements ResponseListener {
    final ResponseCallback callback;
    final HttpStackAdapter stackAdapter;
    final app.net.HttpRequest netRequest;
    final HttpRequest request;

    RequestCallbackAdapter(HttpStackAdapter httpStackAdapter, HttpRequest httpRequest, app.net.HttpRequest netRequest, ResponseCallback responseCallback) {
        this.stackAdapter = httpStackAdapter;
        this.request = httpRequest;
        this.netRequest = netRequest;
        this.callback = responseCallback;
    }

    @Override // net.jalvovia.listener.ResponseListener
    public void onErrorResponse(NetError netError) {
        this.request.setStatsEntries(this.netRequest.getStatsEntries());
        // The request entity is set to null when the net request has no stats entity.
        this.request.setRequestEntity(this.stackAdapter.toRequestEntity(this.netRequest));
        this.callback.onFailure(this.stackAdapter.extractEntity(netError));
    }

    @Override // net.jalvovia.listener.ResponseListener
    public void onResponse(Object result) {
        this.request.setStatsEntries(this.netRequest.getStatsEntries());
        this.request.setRequestEntity(this.stackAdapter.toRequestEntity(this.netRequest));
        this.callback.onResponse(result);
    }
}
