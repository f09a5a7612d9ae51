package com.velreren.upload.bos.oven;

import com.velreren.logging.LogUploader;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Turns the Response of one oven request into onResponse with the body text, or onFailure with a
 * message. A reply counts as a success when the HTTP call succeeds and the body's code is
 * "A00000" or 0; any other code reports the body's msg, or the code itself when msg is empty.
 */
public abstract class ApiCallback<T> {
    private final String appKey;

    public ApiCallback(String appKey) {
        this.appKey = appKey;
    }

    public abstract void onResponse(String jstr);

    public abstract void onFailure(String msg);

    public final void handle(Response response) {
        if (response == null) {
            onFailure("Absent Response");
            return;
        }
        String body;
        try {
            ResponseBody responseBody = response.body();
            if (!response.isSuccessful() || responseBody == null) {
                LogUploader.instance.logError(appKey, "ApiCallback", "<-- " + response.code() + " " + response.request().url());
                onFailure(String.valueOf(response.code()));
                return;
            }
            body = responseBody.string();
        } catch (IOException e) {
            onFailure(e.getMessage() == null ? "" : e.getMessage());
            return;
        } finally {
            response.close();
        }
        String code;
        String msg;
        try {
            JSONObject json = new JSONObject(body);
            code = json.optString("code", "");
            msg = json.optString("msg", "");
        } catch (JSONException e) {
            onFailure("Invalid response: " + body);
            return;
        }
        if ("A00000".equals(code) || "0".equals(code)) {
            onResponse(body);
        } else {
            LogUploader.instance.logError(appKey, "ApiCallback", "code: " + code + ", msg: " + msg);
            onFailure(msg.length() == 0 ? code : msg);
        }
    }
}
