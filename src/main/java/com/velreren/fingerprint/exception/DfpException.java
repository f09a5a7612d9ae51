package com.velreren.fingerprint.exception;

/**
 * A stored fingerprint value could not be read.
 */
public class DfpException extends Exception {

    public DfpException(String message, Throwable cause) {
        super(message, cause);
    }
}
