/*
 * Reads a message id and a group id from a JSON error payload; toString reports these two values
 * rather than the errorInfo kept by the base class.
 */
package com.iqiyi.hcim.entity;

import im.util.ImLog;

import org.json.JSONException;
import org.json.JSONObject;

public class NotInGroupError extends BaseError {
    private String messageId;
    private String gid;

    /**
     * A JSON syntax error is logged and the object is still returned with null fields; a readable
     * payload that lacks messageid or gid yields empty strings for them.
     */
    public static NotInGroupError parse(String jsonStr) {
        NotInGroupError notInGroupError = new NotInGroupError();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonStr);
            notInGroupError.setMessageId(jsonObject.optString("messageid"));
            notInGroupError.setGid(jsonObject.optString("gid"));
        } catch (JSONException e) {
            ImLog.logThrowableLocation("NotInGroupError parse", e);
        }
        return notInGroupError;
    }

    public NotInGroupError setGid(String gid) {
        this.gid = gid;
        return this;
    }

    public NotInGroupError setMessageId(String messageId) {
        this.messageId = messageId;
        return this;
    }

    @Override
    public String toString() {
        return "NotInGroupError{" +
                "messageId='" + messageId + '\'' +
                ", gid='" + gid + '\'' +
                '}';
    }
}
