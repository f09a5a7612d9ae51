package com.velreren.net.oven;

/**
 * Result and progress of one oven request. ProgressRequestBody reports the bytes written through
 * onProgress; the request's callback then reports onSuccess with the parsed data or onFailure.
 */
public abstract class ProgressCallback<T> {
    public void onProgress(long totalSize, long uploadedSize) {
    }

    public abstract void onSuccess(T data);

    public abstract void onFailure(String msg);
}
