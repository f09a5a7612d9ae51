package com.velreren.d.bos.exception;

/**
 * A bos request that failed on this side: the request could not be built, sent or verified.
 */
public class SdkException extends RuntimeException {
    public SdkException(String message) {
        super(message);
    }

    public SdkException(String message, Throwable cause) {
        super(message, cause);
    }
}
