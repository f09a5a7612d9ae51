/*
 * Holds the code, message and request id of a refused bos request, as Gson reads them from the
 * JSON body.
 */
package com.velreren.d.bos.request.model;

import com.google.gson.annotations.SerializedName;

/**
 * The JSON body of a refused bos request.
 */
public final class FailureInfo {
    /**
     * Gson fills these fields by the names given; a key absent from the body leaves its field
     * null.
     */
    @SerializedName("code")
    private String code;
    @SerializedName("message")
    private String message;
    @SerializedName("requestId")
    private String requestId;

    public final String getCode() {
        return code;
    }

    public final String getMessage() {
        return message;
    }

    public final String getRequestId() {
        return requestId;
    }
}
