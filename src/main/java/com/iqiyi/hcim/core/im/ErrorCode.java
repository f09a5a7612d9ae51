/*
 * Error codes exported to callers, each carrying an int code plus a mutable detail code, message
 * and elapsed time; the static checks throw ImCodeException wrapping a constant. Enum constants
 * are single shared instances, so the setters change state that every holder of that constant
 * sees, and a later set overwrites an earlier one.
 */
package com.iqiyi.hcim.core.im;

import android.text.TextUtils;

import im.util.ImCodeException;

/**
 * 对外导出的错误码
 */
public enum ErrorCode {

    /** 常规意义上代表Ok的0 */
    INIT(0),

    /** 参数有误 */
    BAD_PARAMS(1000),

    /** HTTP Server-Code已设置 */
    HTTP_SERVER_CODE(1001),

    /** HTTP无返回结果 */
    NO_RESPONSE(1002),

    /** 当前状态无法执行本操作 */
    INVALID_STATE(6000),

    /** 持久调用超时 */
    PERSISTENT_TIMEOUT(6001),

    /** 未知错误 */
    UNKNOWN(8000),

    /** 服务器结果无法反序列化为JSONObject或JSONArray */
    BAD_JSON(8001),

    /** 传递了空Context给函数体 */
    NULL_CONTEXT(8002);

    private final int code;

    private String message;

    /** ErrorCode细分的详细错误码 */
    private long detailCode = -1;

    private long elapsed;

    /**
     * 为枚举设置错误码，同时保证能转换为int类型的错误码（C风格）
     *
     * @param code 错误码
     */
    ErrorCode(int code) {
        this.code = code;
    }

    /**
     * Sets bit i of the result when params[i] is null or empty, e.g. ("a", "", null) gives 0b110 =
     * 6, and throws BAD_PARAMS carrying that mask as its detail code; it returns 0 when no param
     * is empty.
     */
    public static int checkParams(String... params) {
        int r = 0;
        final int size = params.length;
        for (int i = 0; i < size; ++i) {
            r |= bitIfEmpty(params[i]) << i;
        }
        if (r != 0) {
            throw new ImCodeException(BAD_PARAMS.setDetailCode(r));
        }
        return r;
    }

    /**
     * 如果 x 为 null，抛出断言异常
     *
     * @param x         参数
     * @param errorCode 无效的错误码
     * @param <T>       参数类型
     * @return 返回参数
     */
    public static <T> T requireNonNull(T x, ErrorCode errorCode) {
        if (x == null) {
            throw new ImCodeException(errorCode);
        }
        return x;
    }

    /**
     * 如果 x 为 null 或者空字符串，抛出断言异常
     *
     * @param x         参数
     * @param errorCode 无效的错误码
     * @return x
     */
    public static String requireNotEmpty(String x, ErrorCode errorCode) {
        if (TextUtils.isEmpty(x)) {
            throw new ImCodeException(errorCode);
        }
        return x;
    }

    private static int bitIfEmpty(String s) {
        return TextUtils.isEmpty(s) ? 1 : 0;
    }

    public ErrorCode setDetailCode(long detailCode) {
        this.detailCode = detailCode;
        return this;
    }

    public ErrorCode setMessage(String message) {
        this.message = message;
        return this;
    }

    public ErrorCode setElapsed(long elapsed) {
        this.elapsed = elapsed;
        return this;
    }

    public int getCode() {
        return code;
    }

    public long getDetailCode() {
        return detailCode;
    }

    public long getElapsed() {
        return elapsed;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Detail codes start at -1, so these checks hold only once a detail has been set: above zero
     * for the WithDetail forms, exactly zero for the NoDetail one.
     */
    public boolean isBadParamsWithDetail() {
        return equals(BAD_PARAMS) && detailCode > 0;
    }

    public boolean isHttpServerWithDetail() {
        return equals(HTTP_SERVER_CODE) && detailCode > 0;
    }

    public boolean isHttpServerNoDetail() {
        return equals(HTTP_SERVER_CODE) && detailCode == 0;
    }

    /**
     * 是否是未知错误
     */
    public boolean isUnknownError() {
        // Compares by numeric code, so UNKNOWN, BAD_JSON and NULL_CONTEXT, all 8000 or above,
        // count as unknown.
        return getCode() >= UNKNOWN.getCode();
    }
}
