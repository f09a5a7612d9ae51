package com.velreren.qyuploader.bos;

/**
 * The bos bucket a video goes to, and the endpoint that serves it.
 */
public final class BosBucket {
    private final String endpoint;
    private final String bucketName;

    public BosBucket(String endpoint, String name) {
        this.endpoint = endpoint;
        this.bucketName = name;
    }

    public final String getEndpoint() {
        return endpoint;
    }

    public final String getBucketName() {
        return bucketName;
    }
}
