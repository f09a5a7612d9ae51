/*
 * Sends packets for the attached connection from a bounded queue on a single daemon thread.
 * sendPacket queues a packet and wakes the writer. writeLoop takes packets one at a time, writes
 * each as text or as encoded bytes and flushes whenever the queue runs empty. attachConnection
 * must run before startup, which cancels any prior task and submits a new loop. shutdown sets
 * closed and wakes the writer. A loop that ends without an I/O error writes whatever remains,
 * flushes and closes the stream.
 */
package app.nexus;

import app.nexus.packet.Packet;
import im.connector.PacketOutputStream;
import im.util.ImLog;
import im.util.IoUtils;

import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ConnectionWriter {
    private final ExecutorService writerPool = Executors.newSingleThreadExecutor(new WriterThreadFactory(this));
    /**
     * A fair queue of 500 slots: sendPacket blocks while it is full, and waiting senders are
     * served in order.
     */
    private final BlockingQueue<Packet> queue = new ArrayBlockingQueue<>(500, true);

    private Nexus connection;
    private Future<?> writerFuture;
    private Thread writerThread;

    private PacketOutputStream output;

    /**
     * Volatile so sendPacket, nextPacket and writeLoop each see shutdown as soon as it is set.
     */
    volatile boolean closed;
    int generation;

    private ConnectionWriter() {

    }

    static ConnectionWriter getInstance() {
        return InstanceHolder.instance;
    }

    interface InstanceHolder {
        ConnectionWriter instance = new ConnectionWriter();
    }

    void writeLoop(final int generation) {
        try {
            // The loop also ends once generation no longer matches the value this loop was started
            // with.
            while (!this.closed && this.generation == generation) {
                final Packet packet = nextPacket();
                if (packet != null) {
                    if (packet.getText() != null) {
                        output.sendString(packet.getText());
                    } else {
                        output.sendPacket(packet.getCodec());
                    }

                    // Flushing only when the queue is empty lets consecutive packets share one
                    // flush.
                    if (queue.isEmpty()) {
                        output.flush();
                    }
                }
            }
        } catch (IOException e) {
            // Only the first failure while open is handled: closed is set so later errors stay
            // silent, and the error is passed on only while the connection has a reader.
            if (!this.closed && !this.connection.isShutdown()) {
                closed = true;
                if (connection.reader != null) {
                    connection.handleConnectionError(e);
                }
            }
            return;
        }

        // Flush remaining messages if any - don't check connected flag
        try {
            while (!queue.isEmpty()) {
                Packet packet = queue.remove();
                if (packet.getText() != null) {
                    output.sendString(packet.getText());
                } else {
                    output.sendPacket(packet.getCodec());
                }
            }

            output.flush();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        queue.clear();

        try {
            output.close();
        } catch (Throwable ignore) {
            /* ignore */
        }
    }

    /**
     * Returns null only after closed is set; an interrupt is logged and the wait resumes.
     */
    private Packet nextPacket() {
        Packet packet = null;
        // Wait until there's a packet or we're closed
        while (!closed) {
            packet = queue.poll();
            if (packet != null) {
                break;
            }
            try {
                synchronized (queue) {
                    // A packet put after the poll above notifies only once this wait has begun.
                    if (queue.isEmpty()) {
                        queue.wait();
                    }
                }
            } catch (InterruptedException ie) {
                ImLog.logError("nextPacket Interrupted");
            }
        }
        return packet;
    }

    ConnectionWriter attachConnection(Nexus connection) {
        this.connection = connection;
        output = new PacketOutputStream(this.connection.outputStream, this.connection.isDefaultPort());
        closed = false;
        return this;
    }

    boolean sendPacket(Packet packet) {
        if (!closed) {
            // Registered receive listeners see the outgoing packet before it is queued, and send
            // listeners see it after.
            connection.notifyReceiveListeners(packet);
            try {
                // put blocks while the queue is full; an interrupt there returns false without
                // queueing the packet.
                queue.put(packet);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
                ImLog.logError("sendPacket Interrupted");
                return false;
            }
            synchronized (queue) {
                queue.notifyAll();
            }
            connection.notifySendListeners(packet);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Wakes a writer waiting in nextPacket so it sees closed, then cancels the task and closes the
     * stream.
     */
    public void shutdown() {
        closed = true;
        synchronized (queue) {
            queue.notifyAll();
        }
        if (writerThread != null) {
            writerThread.interrupt();
        }
        if (writerFuture != null) {
            writerFuture.cancel(true);
        }

        IoUtils.closeQuietly(output);

    }

    void startup() {
        if (writerFuture != null) writerFuture.cancel(true);
        writerFuture = writerPool.submit(new WriterStartTask(this));
    }
}
