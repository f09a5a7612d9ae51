/*
 * Converts one history record from server JSON into a bean holding the message payload, sender,
 * type, date, store position, status and delivery counts. In qim data mode the content string is
 * parsed into a message object; in any other mode it is kept as raw text. parseList applies the
 * same conversion to each element of an array.
 */
package com.iqiyi.hcim.entity;

import im.connector.MessageParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageRecord {
    /**
     * Set only in qim mode, while content is set only in the other modes, so at most one of the
     * two is non-null.
     */
    private BaseMessage message;
    private String content;
    private long uid;
    private String type;
    private long date;
    private long storeId;
    private long status;
    private String messageId;
    private long total;
    private long sendTotal;
    private long readTotal;

    /**
     * Each key is copied only when it is present and not JSON null; otherwise the field keeps its
     * default, 0 for numbers and null for strings, so a 0 cannot be told apart from a missing
     * value.
     */
    public static MessageRecord parse(JSONObject jsonObject, String dataMode, String userId) {
        MessageRecord messageRecord = new MessageRecord();
        if (!jsonObject.isNull("content")) {
            String content = jsonObject.optString("content");
            // Only the exact string qim selects parsing; a null or any other mode keeps the raw
            // text.
            if ("qim".equals(dataMode)) {
                messageRecord.setMessage(MessageParser.parse(content, userId));
            } else {
                messageRecord.setContent(content);
            }
        }
        if (!jsonObject.isNull("uid")) {
            // optLong also accepts numeric strings, so a uid of "42" is stored as 42; text that is
            // not a number becomes 0.
            messageRecord.setUid(jsonObject.optLong("uid"));
        }
        if (!jsonObject.isNull("type")) {
            messageRecord.setType(jsonObject.optString("type"));
        }
        if (!jsonObject.isNull("date")) {
            messageRecord.setDate(jsonObject.optLong("date"));
        }
        if (!jsonObject.isNull("storeId")) {
            messageRecord.setStoreId(jsonObject.optLong("storeId"));
        }
        if (!jsonObject.isNull("status")) {
            messageRecord.setStatus(jsonObject.optLong("status"));
        }
        if (!jsonObject.isNull("messageId")) {
            messageRecord.setMessageId(jsonObject.optString("messageId"));
        }
        if (!jsonObject.isNull("total")) {
            messageRecord.setTotal(jsonObject.optLong("total"));
        }
        if (!jsonObject.isNull("sendTotal")) {
            messageRecord.setSendTotal(jsonObject.optLong("sendTotal"));
        }
        if (!jsonObject.isNull("readTotal")) {
            messageRecord.setReadTotal(jsonObject.optLong("readTotal"));
        }
        return messageRecord;
    }

    public static List<MessageRecord> parseList(
            JSONArray jsonArray, String dataMode, String userId) {
        // A null array yields null instead of an empty list; elements are converted in index order
        // using the same mode and user id.
        if (jsonArray == null) {
            return null;
        }
        List<MessageRecord> messageRecords = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            messageRecords.add(parse(jsonArray.optJSONObject(i), dataMode, userId));
        }
        return messageRecords;
    }

    public BaseMessage getMessage() {
        return message;
    }

    public MessageRecord setDate(long date) {
        this.date = date;
        return this;
    }

    public MessageRecord setContent(String content) {
        this.content = content;
        return this;
    }

    public void setMessage(BaseMessage message) {
        this.message = message;
    }

    public MessageRecord setReadTotal(long readTotal) {
        this.readTotal = readTotal;
        return this;
    }

    public MessageRecord setMessageId(String messageId) {
        this.messageId = messageId;
        return this;
    }

    public MessageRecord setSendTotal(long sendTotal) {
        this.sendTotal = sendTotal;
        return this;
    }

    public MessageRecord setType(String type) {
        this.type = type;
        return this;
    }

    public MessageRecord setStatus(long status) {
        this.status = status;
        return this;
    }

    public MessageRecord setStoreId(long storeId) {
        this.storeId = storeId;
        return this;
    }

    public MessageRecord setTotal(long total) {
        this.total = total;
        return this;
    }

    public MessageRecord setUid(long uid) {
        this.uid = uid;
        return this;
    }
}
