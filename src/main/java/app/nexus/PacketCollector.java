/*
 * Buffers protocol messages that match a filter in a bounded queue, so a caller can wait for them
 * with pollResult; the reader feeds every registered collector through processResult, and cancel
 * unregisters it once.
 */
package app.nexus;

import app.nexus.filter.ProtoPacketFilter;
import im.proto.ProtoMessage;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

public class PacketCollector {
    private boolean cancelled = false;
    private AbstractConnection connection;
    private ArrayBlockingQueue<ProtoMessage> queue;
    private ProtoPacketFilter filter;

    protected PacketCollector(AbstractConnection connection, ProtoPacketFilter filter) {
        this(connection, filter, QueueDefaults.getDefaultCapacity());
    }

    protected PacketCollector(AbstractConnection connection, ProtoPacketFilter filter, int
            maxSize) {
        this.connection = connection;
        this.filter = filter;
        queue = new ArrayBlockingQueue<>(maxSize);
    }



    public ProtoMessage pollResult(long timeout, TimeUnit unit) {
        try {
            return queue.poll(timeout, unit);
        } catch (InterruptedException e) {
            // Interruption is rethrown unchecked rather than returned as a timeout.
            throw new RuntimeException(e);
        }
    }

    public void cancel(){
        if (!cancelled) {
            cancelled = true;
            connection.removeCollector(this);
        }
    }

    public void processResult(ProtoMessage message){
        if (message == null) {
            return;
        }
        if (filter == null || filter.accept(message)) {
            // When the queue is full, the oldest messages are dropped until the new one fits, so
            // an unpolled collector keeps only the latest maxSize.
            while (!queue.offer(message)) {
                queue.poll();
            }
        }
    }

}
