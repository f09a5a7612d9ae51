package com.velreren.qyuploader.net.param;

/**
 * A reply of the upload-auth server as ParamRepo reads it: the result code, its message and the
 * raw data text. ResponseSuccess, ResponseFailure and ResponseError tell the outcomes apart.
 */
public class ApiResponse<T> {
    private final String code;
    private final String msg;
    private final String data;

    public ApiResponse(String code, String msg, String data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public final String getCode() {
        return code;
    }

    public final String getMsg() {
        return msg;
    }

    public final String getData() {
        return data;
    }
}
