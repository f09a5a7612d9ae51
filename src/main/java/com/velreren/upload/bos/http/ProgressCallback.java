package com.velreren.upload.bos.http;

/**
 * Bytes of a bos request body sent so far.
 */
public interface ProgressCallback {
    void onProgress(long uploadedSize, long totalSize);
}
