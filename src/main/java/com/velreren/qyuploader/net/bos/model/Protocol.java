package com.velreren.qyuploader.net.bos.model;

/**
 * The protocols of a bos endpoint; toString gives the lower-case scheme.
 */
public enum Protocol {
    HTTP("http", 80),
    HTTPS("https", 443);

    private final String protocol;
    private final int defaultPort;

    Protocol(String protocol, int defaultPort) {
        this.protocol = protocol;
        this.defaultPort = defaultPort;
    }

    public int getDefaultPort() {
        return defaultPort;
    }

    @Override
    public String toString() {
        return protocol;
    }
}
