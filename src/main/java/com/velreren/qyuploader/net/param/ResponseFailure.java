/*
 * Carries a server error code and message as an ApiResponse and sorts it into prohibited or
 * retryable.
 */
package com.velreren.qyuploader.net.param;

import kotlin.jvm.internal.Intrinsics;

public final class ResponseFailure<T> extends ApiResponse<T> {
    private final String failureCode;
    private final String failureMessage;

    public ResponseFailure(String failureCode, String failureMessage) {
        super(failureCode, failureMessage, null);
        this.failureCode = failureCode;
        this.failureMessage = failureMessage;
    }

    /** Code 101: the security check refuses the upload, so no channel may be used. */
    public final boolean isProhibited() {
        // Calling equals on the literal keeps a null code from throwing. A null code, or any code
        // besides 101, counts as not prohibited.
        return "101".equals(failureCode);
    }

    /** Any other refusal is tried again, without the key of an earlier upload. */
    public final boolean isRetryable() {
        // Defined as the negation, so each failure is exactly one of prohibited or retryable. Code
        // 500, for example, is retryable.
        return !isProhibited();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof ResponseFailure) {
            ResponseFailure o = (ResponseFailure) other;
            return Intrinsics.areEqual(failureCode, o.failureCode) &&
                    Intrinsics.areEqual(failureMessage, o.failureMessage);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Null parts hash as 0, and code and message are combined with base 31. This matches
        // equals, which compares the same two fields.
        return (failureCode != null ? failureCode.hashCode() : 0) * 31 + (failureMessage != null ? failureMessage.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ResponseFailure(failureCode=" + failureCode + ", failureMessage=" + failureMessage + ")";
    }
}
