package com.velreren.qyuploader.net.param;

import kotlin.jvm.internal.Intrinsics;

public final class ResponseFailure<T> extends ApiResponse<T> {
    private final String failureCode;
    private final String failureMessage;

    public ResponseFailure(String failureCode, String failureMessage) {
        // Code and message go to the base class unchanged, with no data.
        super(failureCode, failureMessage, null);
        this.failureCode = failureCode;
        this.failureMessage = failureMessage;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof ResponseFailure) {
            ResponseFailure o = (ResponseFailure) other;
            // Both fields may be null; areEqual treats two nulls as equal, matching the null-safe
            // hashCode below.
            return Intrinsics.areEqual(failureCode, o.failureCode) &&
                    Intrinsics.areEqual(failureMessage, o.failureMessage);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return (failureCode != null ? failureCode.hashCode() : 0) * 31 + (failureMessage != null ? failureMessage.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ResponseFailure(failureCode=" + failureCode + ", failureMessage=" + failureMessage + ")";
    }
}
