package app.nexus;

import app.nexus.filter.PacketFilter;
import app.nexus.filter.ProtoPacketFilter;
import app.nexus.packet.Packet;
import im.connector.MessageListener;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbstractConnection {
    /**
     * Read from the "smack.debugEnabled" system property; false by default.
     */
    @SuppressWarnings("unused")
    public static boolean debugEnabled;
    private static final AtomicInteger idCounter = new AtomicInteger(0);
    private static final Set<ConnectionListener>
            creationListeners = new CopyOnWriteArraySet<ConnectionListener>();

    static {
        debugEnabled = false;
        try {
            debugEnabled = Boolean.getBoolean("smack.debugEnabled");
        } catch (Exception e) {
        }
    }

    /**
     * Read-only view of the connection creation listeners.
     */
    protected static Collection<ConnectionListener> getCreationListeners() {
        return Collections.unmodifiableCollection(creationListeners);
    }
    protected final Collection<ErrorListener> connectionListeners
            = new CopyOnWriteArrayList<ErrorListener>();
    protected final Collection<PacketCollector> collectors =
            new ConcurrentLinkedQueue<PacketCollector>();
    protected final Map<PacketInterceptor, InterceptorWrapper> sendInterceptors
            = new ConcurrentHashMap<PacketInterceptor, InterceptorWrapper>();
    protected final Map<PacketInterceptor, InterceptorWrapper> sendListeners
            = new ConcurrentHashMap<PacketInterceptor, InterceptorWrapper>();
    protected final Map<PacketListener, ListenerWrapper> receiveListeners
            = new ConcurrentHashMap<PacketListener, ListenerWrapper>();
    protected final NexusConfiguration config;
    protected final int connectionId = idCounter.getAndIncrement();
    protected MessageListener session = null;
    protected InputStream inputStream;
    protected OutputStream outputStream;

    protected AbstractConnection(NexusConfiguration config) {
        this.config = config;
    }


    public MessageListener getSession() {
        return session;
    }

    public int getReplyTimeout() {
        // Milliseconds, as long as the connector waits for a command's or a message's reply.
        return 5000;
    }

    public PacketCollector createCollector(ProtoPacketFilter filter) {
        PacketCollector collector = new PacketCollector(this, filter);
        // Add the collector to the list of active collectors.
        collectors.add(collector);
        return collector;
    }

    public void setSession(MessageListener session) {
        this.session = session;
    }


    protected void notifyReceiveListeners(Packet packet) {

        if (packet == null) return;
        for (ListenerWrapper listenerWrapper : receiveListeners.values()) {
            listenerWrapper.deliver(packet);
        }
    }


    /**
     * Adds a connection listener to this connection that will be notified when
     * the connection closes.
     *
     * @param connectionListener a connection listener.
     */
    public void addConnectionListener(ErrorListener connectionListener) {
        if (connectionListener == null) {
            return;
        }
        if (!connectionListeners.contains(connectionListener)) {
            connectionListeners.add(connectionListener);
        }
    }

    protected void removeCollector(PacketCollector collector) {
        collectors.remove(collector);
    }

    protected void notifySendListeners(final Packet packet) {

        for (InterceptorWrapper listenerWrapper : sendListeners.values()) {
            listenerWrapper.deliver(packet);
        }

    }
    protected Collection<ErrorListener> getConnectionListeners() {
        return connectionListeners;
    }

    protected Collection<PacketCollector> getCollectors() {
        return collectors;
    }

    /**
     * Pairs a packet listener with an optional filter.
     */
    protected static class ListenerWrapper {

        private PacketListener listener;
        private PacketFilter filter;

        /**
         * Notify the packet listener if the filter matches the packet.
         *
         * @param packet the packet which was sent or received.
         */
        public void deliver(Packet packet) {
            if (filter == null || filter.accept(packet)) {
                listener.onPacket(packet);
            }
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null)
                return false;

            if (obj instanceof ListenerWrapper) {
                return ((ListenerWrapper) obj).listener.equals(listener);
            }
            return false;
        }
    }
    protected static class InterceptorWrapper {

        private PacketInterceptor interceptor;
        private PacketFilter filter;

        /**
         * Notify the packet interceptor if the filter matches the packet.
         *
         * @param packet the packet which was sent or received.
         */
        public void deliver(Packet packet) {
            if (filter == null || filter.accept(packet)) {
                interceptor.intercept(packet);
            }
        }
    }
}
