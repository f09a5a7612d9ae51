/*
 * Bridges OkHttp's asynchronous callback to the engine. It keeps the request, listener and
 * expected response type from enqueue time, and on either outcome hands the engine a parsed
 * response or an error, so the engine's deliver method decides which thread the listener runs on.
 */
package app.net.client;

import java.io.IOException;

import com.velreren.net.http.HttpRequest;
import com.velreren.net.http.HttpResponse;
import com.velreren.net.http.ResponseCallback;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class OkHttpCallback implements Callback {
    final OkHttpEngine owner;
    final HttpRequest request;
    final ResponseCallback listener;
    final Class responseType;

    OkHttpCallback(OkHttpEngine owner, HttpRequest request, ResponseCallback listener, Class responseType) {
        this.owner = owner;
        this.request = request;
        this.listener = listener;
        this.responseType = responseType;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A network failure reaches deliver with a null response and the OkHttp exception.
        this.owner.deliver(this.request, (HttpResponse) null, this.listener, e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Parsing runs on the OkHttp callback thread; only the result or the failure is handed to deliver.
        HttpResponse r;
        try {
            r = this.owner.parseResponse(this.request, response, this.responseType);
        } catch (Exception e) {
            // Parsing can also throw unchecked exceptions, such as the engine's
            // UnsupportedOperationException when no body parser is set; these are wrapped so
            // deliver always receives an IOException.
            IOException ioe = e instanceof IOException ? (IOException) e : new IOException(e);
            this.owner.deliver(this.request, (HttpResponse) null, this.listener, ioe);
            return;
        }
        this.owner.deliver(this.request, r, this.listener, (IOException) null);
    }
}
