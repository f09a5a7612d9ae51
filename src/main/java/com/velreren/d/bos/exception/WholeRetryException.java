package com.velreren.d.bos.exception;

/**
 * The bos host could not be resolved: the whole upload has to start again, on another channel.
 */
public class WholeRetryException extends RetryableException {
    public WholeRetryException(String message, Throwable cause) {
        super(message, 1, cause);
    }
}
