/*
 * Adds the bucket name and location of a completed multipart upload to what BosResponse holds;
 * both start null and are set through their setters.
 */
package com.velreren.qyuploader.net.model;

import com.velreren.logging.upload.bos.BosResponse;

public class CompleteMultipartUploadResponse extends BosResponse {
    private String bucketName;
    private String location;

    public final String getBucketName() {
        return bucketName;
    }

    public final void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public final String getLocation() {
        return location;
    }

    public final void setLocation(String location) {
        this.location = location;
    }
}
