package com.velreren.upload.bos.oven;

import com.google.gson.annotations.SerializedName;

/**
 * Body of an oven reply as Gson reads it: {"code": ..., "msg": ..., "data": ...}. The type of data
 * comes from the TypeToken the caller parses with.
 */
public final class ApiResponse<T> {
    @SerializedName("code")
    private String code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private T data;

    public final String getCode() {
        return code;
    }

    public final String getMsg() {
        return msg;
    }

    public final T getData() {
        return data;
    }
}
