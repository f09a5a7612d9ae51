/*
 * Carries the server's refusal text as a FingerPrintResult; toString shows it as
 * FingerPrintError{message}.
 */
package com.velreren.fingerprint.data;

/**
 * The server's refusal, with its message.
 */
public class FingerPrintError extends FingerPrintResult {

    private final String message;

    public FingerPrintError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "FingerPrintError{" + message + "}";
    }
}
