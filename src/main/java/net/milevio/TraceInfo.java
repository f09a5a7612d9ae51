package net.milevio;

/**
 * The trace a request belongs to, carried with it so its stats can be matched across services.
 */
public class TraceInfo {
    public String traceId;
    public String spanId;
}
