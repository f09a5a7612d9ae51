package com.velreren.d.bos.exception;

/**
 * A bos request that the server refused, with the error the server gave.
 */
public class BosServiceException extends SdkException {
    private final String errorCode;
    private final String requestId;
    private final int statusCode;

    public BosServiceException(String message, String errorCode, String requestId, int statusCode) {
        super(message);
        this.errorCode = errorCode;
        this.requestId = requestId;
        this.statusCode = statusCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /** 5xx replies are the service's own faults, the others the client's. */
    public String getErrorType() {
        return statusCode >= 500 ? "Service" : "Client";
    }
}
