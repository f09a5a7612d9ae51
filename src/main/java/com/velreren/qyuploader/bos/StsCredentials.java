/*
 * Immutable holder of one set of temporary credentials. BosUploadRequestChecker treats a request
 * as ready only when the access key id and secret key are non-empty; it does not check the session
 * token or expire time.
 */
package com.velreren.qyuploader.bos;

/**
 * Temporary bos credentials from the upload params; expireTime is when they stop working.
 */
public final class StsCredentials {
    private final String accessKeyId;
    private final String secretKey;
    private final String sessionToken;
    private final long expireTime;

    public StsCredentials(String accessKeyId, String secretKey, String sessionToken, long expireTime) {
        this.accessKeyId = accessKeyId;
        this.secretKey = secretKey;
        this.sessionToken = sessionToken;
        this.expireTime = expireTime;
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

    public final long getExpireTime() {
        return expireTime;
    }
}
