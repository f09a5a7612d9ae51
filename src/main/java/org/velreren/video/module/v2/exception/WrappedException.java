package org.velreren.video.module.v2.exception;

/**
 * A caught exception handed on to the monitor with its cause kept.
 */
public class WrappedException extends RuntimeException {
    public WrappedException(Throwable cause) {
        super(cause);
    }
}
