package app.net.network.event;

import app.net.http.dns.event.ConnectionEventListener;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Protocol;

/**
 * Hands OkHttp's connect events of each call to the app's ConnectionEventListener, with the call's host.
 */
public class EventListenerAdapter extends EventListener {
    private final ConnectionEventListener listener;

    public EventListenerAdapter(ConnectionEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        listener.onConnect(call.request().url().host(), inetSocketAddress, proxy);
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        listener.onConnected(call.request().url().host(), inetSocketAddress, proxy, protocol == null ? null : protocol.toString());
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        listener.onConnectFailed(call.request().url().host(), inetSocketAddress, proxy, protocol == null ? null : protocol.toString(), ioe);
    }
}
