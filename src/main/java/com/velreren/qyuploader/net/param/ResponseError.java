/*
 * Wraps a thrown error as an ApiResponse with the fixed code LOCAL-1, comparing and hashing by the
 * throwable alone.
 */
package com.velreren.qyuploader.net.param;

import kotlin.jvm.internal.Intrinsics;

public final class ResponseError<T> extends ApiResponse<T> {
    private final Throwable throwable;

    public ResponseError(Throwable throwable) {
        // The base message is the throwable's message, or null when the throwable itself is null.
        // No data is passed.
        super("LOCAL-1", throwable != null ? throwable.getMessage() : null, null);
        this.throwable = throwable;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof ResponseError) {
            ResponseError o = (ResponseError) other;
            return Intrinsics.areEqual(throwable, o.throwable);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return throwable != null ? throwable.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "ResponseError(throwable=" + throwable + ")";
    }
}
