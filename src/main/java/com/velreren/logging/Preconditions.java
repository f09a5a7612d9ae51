/*
 * Null and condition checks that throw NullPointerException or IllegalArgumentException with the
 * given message; requireNonNull returns the checked value so it can be used inline.
 */
package com.velreren.logging;

public final class Preconditions {
    public static <T> T requireNonNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    public static <T> void requireNonNullWithMessage(T reference, String errorMsg) {
        if (reference == null) {
            throw new NullPointerException(errorMsg);
        }
    }

    public static void require(boolean condition, Object errorMessage) {
        if (!condition) {
            // errorMessage is read only when the check fails, and it must then be non-null.
            String message = errorMessage.toString();
            throw new IllegalArgumentException(message.toString());
        }
    }
}
