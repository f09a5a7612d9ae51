package com.velreren.d.bos.exception;

/**
 * A bos request that failed on the way and may work when the upload runs again. retryType 1 means
 * the channel itself cannot be reached, so the upload should change channel.
 */
public class RetryableException extends RuntimeException {
    private final int retryType;

    public RetryableException(String message, int retryType, Throwable cause) {
        super(message, cause);
        this.retryType = retryType;
    }

    public final int getRetryType() {
        return retryType;
    }
}
