/*
 * Marks a successful ApiResponse with the fixed code A00000 and keeps the typed payload for
 * getSuccessData.
 */
package com.velreren.qyuploader.net.param;

import kotlin.jvm.internal.Intrinsics;

public final class ResponseSuccess<T> extends ApiResponse<T> {
    private final String successMsg;
    private final T successData;

    public ResponseSuccess(String successMsg, T successData) {
        // The base class gets the payload only as its toString text, or null when there is no
        // payload. successData keeps the object itself.
        super("A00000", successMsg, successData != null ? successData.toString() : null);
        this.successMsg = successMsg;
        this.successData = successData;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof ResponseSuccess) {
            ResponseSuccess o = (ResponseSuccess) other;
            return Intrinsics.areEqual(successMsg, o.successMsg) && Intrinsics.areEqual(successData, o.successData);
        }
        return false;
    }

    public final T getSuccessData() {
        return successData;
    }

    @Override
    public int hashCode() {
        // Null message and data hash as 0. A null message with data hashing to 7 gives 0*31+7 = 7.
        return (successMsg != null ? successMsg.hashCode() : 0) * 31 + (successData != null ? successData.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ResponseSuccess(successMsg=" + successMsg + ", successData=" + successData + ")";
    }
}
