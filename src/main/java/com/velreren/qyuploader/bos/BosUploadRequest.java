package com.velreren.qyuploader.bos;

/**
 * What BosUploader needs to reach the bucket: the credentials and the bucket.
 */
public final class BosUploadRequest {
    private final StsCredentials credentials;
    private final BosBucket bucket;

    public BosUploadRequest(StsCredentials credentials, BosBucket bucket) {
        this.credentials = credentials;
        this.bucket = bucket;
    }

    public final StsCredentials getCredentials() {
        return credentials;
    }

    public final BosBucket getBucket() {
        return bucket;
    }
}
