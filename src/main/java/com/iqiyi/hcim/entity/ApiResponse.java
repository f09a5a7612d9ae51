/*
 * Wraps a JSON reply that carries a code, a message and a raw data string, plus an optional typed
 * payload that a Parser builds from that data string. fromJson copies only the keys that are
 * present and non-null. isSuccess reads the code. toString rebuilds the same three-key shape.
 */
package com.iqiyi.hcim.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.im.domain.Parser;
import app.push.core.util.json.JsonUtils;

public class ApiResponse<T> {
    public enum ResultCode {
        A00000, ZERO
    }

    private String code;

    private String msg;

    private String data;

    private T payload;

    private String successSuffix;

    public static <P> ApiResponse<P> fromJson(JSONObject json, Parser<P> parser) {
        ApiResponse<P> response = new ApiResponse<P>();
        if (!json.isNull("code")) {
            response.setCode(json.optString("code"));
        }
        if (!json.isNull("msg")) {
            response.setMsg(json.optString("msg"));
        }
        if (!json.isNull("data")) {
            response.setData(json.optString("data"));
            // The payload is parsed only when data exists and a parser is given; otherwise it
            // stays null.
            if (parser != null) {
                response.setPayload(parser.parse(response.getData()));
            }
        }
        return response;
    }

    public ApiResponse() {

    }

    public ApiResponse<T> setPayload(T payload) {
        this.payload = payload;
        return this;
    }

    public T getPayload() {
        return this.payload;
    }

    public ApiResponse<T> setCode(String code) {
        this.code = code;
        return this;
    }

    public ApiResponse<T> setData(String data) {
        this.data = data;
        return this;
    }

    public String getData() {
        return data;
    }

    public ApiResponse<T> setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    /**
     * With no suffix set, success means the code equals the enum name "A00000", and a null code
     * gives false. With a suffix set, success means the suffix ends with the code: suffix
     * "X-A00000" with code "A00000" gives true.
     */
    public boolean isSuccess() {
        if (TextUtils.isEmpty(successSuffix)) {
            return ResultCode.A00000.name().equals(code);
        }

        return successSuffix.endsWith(code);
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();

        try {
            json.put("code", code);
            json.put("msg", msg);
            // data is passed through JsonUtils.parseJsonValue rather than put in as the stored
            // string.
            json.put("data", JsonUtils.parseJsonValue(data));
        } catch (JSONException e) {
            // The exception is only printed, so a failed put leaves the later keys out of the
            // returned string.
            e.printStackTrace();
        }

        return json.toString();
    }
}
