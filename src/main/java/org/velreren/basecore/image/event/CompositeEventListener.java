/*
 * Implements OkHttp's EventListener.Factory by fanning out to several registered factories. For
 * each call, create asks every factory for a listener and wraps the non-null ones in a single
 * Listeners object. That object forwards each event to the wrapped listeners in the order their
 * factories were added.
 */
package org.velreren.basecore.image.event;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One EventListener.Factory over several: each call gets one listener from every added factory,
 * and each event goes to all of them in the order the factories were added.
 */
public class CompositeEventListener implements EventListener.Factory {

    /**
     * A copy-on-write list lets addFactory run while create is iterating on another thread. A call
     * that is already running keeps the listeners it got and does not see factories added later.
     */
    private final List<EventListener.Factory> factories = new CopyOnWriteArrayList<>();

    /**
     * A null factory is ignored, and adding the same factory twice makes it create two listeners
     * per call.
     */
    public void addFactory(EventListener.Factory factory) {
        if (factory != null) {
            factories.add(factory);
        }
    }

    @Override
    public EventListener create(Call call) {
        // A fresh list is built for each call, so listeners are never shared between calls.
        List<EventListener> listeners = new ArrayList<>();
        for (EventListener.Factory factory : factories) {
            EventListener listener = factory.create(call);
            // A factory may return null to stay out of a given call.
            if (listener != null) {
                listeners.add(listener);
            }
        }
        // With no factories, or only null listeners, this returns an empty wrapper that forwards
        // nothing.
        return new Listeners(listeners);
    }

    /**
     * Holds the per-call listeners. Nothing outside create ever sees the list, so it is not
     * copied.
     */
    private static final class Listeners extends EventListener {
        private final List<EventListener> list;

        Listeners(List<EventListener> list) {
            this.list = list;
        }

        /**
         * Every event is forwarded the same way, in list order, with no catch. If one listener
         * throws, the listeners after it miss that event and the exception goes back to OkHttp.
         */
        @Override public void callStart(Call call) { for (EventListener l : list) l.callStart(call); }
        @Override public void dnsStart(Call call, String domain) { for (EventListener l : list) l.dnsStart(call, domain); }
        @Override public void dnsEnd(Call call, String domain, List<InetAddress> addresses) { for (EventListener l : list) l.dnsEnd(call, domain, addresses); }
        @Override public void connectStart(Call call, InetSocketAddress address, Proxy proxy) { for (EventListener l : list) l.connectStart(call, address, proxy); }
        @Override public void secureConnectStart(Call call) { for (EventListener l : list) l.secureConnectStart(call); }
        @Override public void secureConnectEnd(Call call, Handshake handshake) { for (EventListener l : list) l.secureConnectEnd(call, handshake); }
        @Override public void connectEnd(Call call, InetSocketAddress address, Proxy proxy, Protocol protocol) { for (EventListener l : list) l.connectEnd(call, address, proxy, protocol); }
        @Override public void connectFailed(Call call, InetSocketAddress address, Proxy proxy, Protocol protocol, IOException e) { for (EventListener l : list) l.connectFailed(call, address, proxy, protocol, e); }
        @Override public void connectionAcquired(Call call, Connection connection) { for (EventListener l : list) l.connectionAcquired(call, connection); }
        @Override public void connectionReleased(Call call, Connection connection) { for (EventListener l : list) l.connectionReleased(call, connection); }
        @Override public void requestHeadersStart(Call call) { for (EventListener l : list) l.requestHeadersStart(call); }
        @Override public void requestHeadersEnd(Call call, Request request) { for (EventListener l : list) l.requestHeadersEnd(call, request); }
        @Override public void requestBodyStart(Call call) { for (EventListener l : list) l.requestBodyStart(call); }
        @Override public void requestBodyEnd(Call call, long byteCount) { for (EventListener l : list) l.requestBodyEnd(call, byteCount); }
        @Override public void responseHeadersStart(Call call) { for (EventListener l : list) l.responseHeadersStart(call); }
        @Override public void responseHeadersEnd(Call call, Response response) { for (EventListener l : list) l.responseHeadersEnd(call, response); }
        @Override public void responseBodyStart(Call call) { for (EventListener l : list) l.responseBodyStart(call); }
        @Override public void responseBodyEnd(Call call, long byteCount) { for (EventListener l : list) l.responseBodyEnd(call, byteCount); }
        /**
         * callEnd and callFailed are the terminal events. A listener that cleans up per-call state
         * should handle both.
         */
        @Override public void callEnd(Call call) { for (EventListener l : list) l.callEnd(call); }
        /**
         * Only the methods overridden here reach the wrapped listeners. Any other EventListener
         * method keeps the base class's empty behaviour in Listeners.
         */
        @Override public void callFailed(Call call, IOException e) { for (EventListener l : list) l.callFailed(call, e); }
    }
}
