// Stand-in for the http client of the bos object storage SDK that the uploader was built on: signs and sends one request with OkHttp.
package com.velreren.upload.bos.http;

/**
 * Bytes of a bos request body sent so far.
 */
public interface ProgressCallback {
    void onProgress(long uploadedSize, long totalSize);
}
