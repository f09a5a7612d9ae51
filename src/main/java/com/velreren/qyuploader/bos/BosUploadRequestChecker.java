package com.velreren.qyuploader.bos;

import android.text.TextUtils;

/**
 * A request is ready when it has credentials with a key pair and a bucket with endpoint and name.
 */
final class BosUploadRequestChecker {
    private BosUploadRequestChecker() {
    }

    static boolean isReady(BosUploadRequest request) {
        if (request == null || request.getCredentials() == null || request.getBucket() == null) {
            return false;
        }
        StsCredentials credentials = request.getCredentials();
        BosBucket bucket = request.getBucket();
        return !TextUtils.isEmpty(credentials.getAccessKeyId()) && !TextUtils.isEmpty(credentials.getSecretKey())
                && !TextUtils.isEmpty(bucket.getEndpoint()) && !TextUtils.isEmpty(bucket.getBucketName());
    }
}
