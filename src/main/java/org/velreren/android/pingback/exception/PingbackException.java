/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package org.velreren.android.pingback.exception;

public class PingbackException extends RuntimeException {
    public PingbackException(String message) {
        super(message);
    }
}
