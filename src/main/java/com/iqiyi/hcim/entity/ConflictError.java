package com.iqiyi.hcim.entity;

import org.json.JSONException;
import org.json.JSONObject;

import im.util.ImLog;

/**
 * 账号在另一台设备登录，本连接被挤下线；info 为服务器给出的 JSON
 */
public class ConflictError extends BaseError {
    private String deviceId;

    /**
     * Never returns null. Invalid JSON is logged and an error with a null device id comes back.
     */
    public static BaseError parse(String jsonStr) {
        ConflictError conflictError = new ConflictError();
        conflictError.setErrorInfo(jsonStr);
        try {
            conflictError.deviceId = new JSONObject(jsonStr).optString("deviceid");
        } catch (JSONException e) {
            ImLog.logThrowableLocation("ConflictError parse", e);
        }
        return conflictError;
    }

    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public String toString() {
        return "ConflictError{deviceId='" + deviceId + "'}";
    }
}
