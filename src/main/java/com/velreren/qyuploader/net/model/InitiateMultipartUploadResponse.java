/*
 * Holds the upload id that starting a bos multipart upload returns, on top of what BosResponse
 * carries; the id stays null until setUploadId.
 */
package com.velreren.qyuploader.net.model;

import com.velreren.logging.upload.bos.BosResponse;

public class InitiateMultipartUploadResponse extends BosResponse {
    private String uploadId;

    public final String getUploadId() {
        return uploadId;
    }

    public final void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }
}
