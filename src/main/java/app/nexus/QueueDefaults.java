package app.nexus;

/**
 * Default sizes of the connection's packet queues. The system property "nexus.collector.capacity"
 * overrides the collector capacity.
 */
public final class QueueDefaults {

    private static final int DEFAULT_CAPACITY = 5000;

    private QueueDefaults() {
    }

    public static int getDefaultCapacity() {
        return Integer.getInteger("nexus.collector.capacity", DEFAULT_CAPACITY);
    }
}
