/*
 * Keeps the access key id, secret key and session token together, unchanged after construction,
 * for signing bos requests.
 */
package com.velreren.d.bos.request.model;

/**
 * The key pair and session token that sign bos requests.
 */
public final class SessionCredentials {
    private final String accessKeyId;
    private final String secretKey;
    private final String sessionToken;

    /**
     * No argument is checked; a null is stored and handed back as is by its getter.
     */
    public SessionCredentials(String accessKeyId, String secretKey, String sessionToken) {
        this.accessKeyId = accessKeyId;
        this.secretKey = secretKey;
        this.sessionToken = sessionToken;
    }

    public final String getAccessKeyId() {
        return accessKeyId;
    }

    public final String getSecretKey() {
        return secretKey;
    }

    public final String getSessionToken() {
        return sessionToken;
    }
}
