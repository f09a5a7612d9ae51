/*
 * Holds where bos requests go and how they are signed: endpoint, protocol, credentials, user agent
 * and signature lifetime, kept as plain mutable values that callers read through the getters.
 */
package com.velreren.d.bos.request.model;

import com.velreren.qyuploader.net.bos.model.Protocol;

/**
 * Where and as whom BosRepository sends its requests.
 */
public final class BosClientConfiguration {
    private SessionCredentials credentials;
    private String endpoint;
    /**
     * Stays HTTPS until setProtocol changes it; the setters do no null check.
     */
    private Protocol protocol = Protocol.HTTPS;
    private String userAgent = "bce-sdk-android";
    // Seconds a signature stays valid.
    private int signatureExpiration = 1800;

    public final SessionCredentials getCredentials() {
        return credentials;
    }

    public final void setCredentials(SessionCredentials credentials) {
        this.credentials = credentials;
    }

    public final String getEndpoint() {
        return endpoint;
    }

    public final void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public final Protocol getProtocol() {
        return protocol;
    }

    public final void setProtocol(Protocol protocol) {
        this.protocol = protocol;
    }

    public final String getUserAgent() {
        return userAgent;
    }

    /**
     * No setter exists, so this always returns 1800 seconds, that is 30 minutes.
     */
    public final int getSignatureExpiration() {
        return signatureExpiration;
    }
}
