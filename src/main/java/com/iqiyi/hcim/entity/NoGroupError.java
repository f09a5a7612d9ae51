/*
 * Parses a JSON error payload into a message id and a group id, and prints them through toString
 * instead of the inherited error text.
 */
package com.iqiyi.hcim.entity;

import im.util.ImLog;

import org.json.JSONException;
import org.json.JSONObject;

public class NoGroupError extends BaseError {
    private String messageId;
    private String gid;

    /**
     * Never returns null: malformed JSON is logged and yields an error with both fields null,
     * while missing keys give empty strings because optString falls back to "".
     */
    public static BaseError parse(String jsonStr) {
        NoGroupError noGroupError = new NoGroupError();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonStr);
            noGroupError.setMessageId(jsonObject.optString("messageid"));
            noGroupError.setGid(jsonObject.optString("gid"));
        } catch (JSONException e) {
            ImLog.logThrowableLocation("NoGroupError parse", e);
        }
        return noGroupError;
    }

    public NoGroupError setGid(String gid) {
        this.gid = gid;
        return this;
    }

    public NoGroupError setMessageId(String messageId) {
        this.messageId = messageId;
        return this;
    }

    @Override
    public String toString() {
        return "NoGroupError{" +
                "messageId='" + messageId + '\'' +
                ", gid='" + gid + '\'' +
                '}';
    }
}
