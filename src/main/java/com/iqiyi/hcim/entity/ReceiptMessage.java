/*
 * Represents a delivered or read acknowledgement whose body is not stored. It is generated on each
 * read from the acknowledged message id, store id, receipt type and group id.
 */
package com.iqiyi.hcim.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiptMessage extends BaseMessage {
    private String receiptMessageId;
    private String receiptGroupId;
    private long receiptStoreId;
    private long readTotal;
    private long sendTotal;
    private long total;

    public ReceiptMessage(long receiptType, String receiptMessageId, long receiptStoreId) {
        // The cast picks the String constructor over the protected Parcel one, which a bare null
        // would make ambiguous.
        super((String) null);
        type = MessageType.RECEIPT;

        this.receiptType = receiptType;
        this.receiptMessageId = receiptMessageId;
        this.receiptStoreId = receiptStoreId;
    }

    /**
     * The body is always derived by getBody, so any value set here is discarded.
     */
    @Override
    public ReceiptMessage setBody(String body) {
        return this;
    }

    @Override
    public String getBody() {
        return toJson();
    }

    public ReceiptMessage setReadTotal(long readTotal) {
        this.readTotal = readTotal;
        return this;
    }

    public ReceiptMessage setSendTotal(long sendTotal) {
        this.sendTotal = sendTotal;
        return this;
    }

    public ReceiptMessage setTotal(long total) {
        this.total = total;
        return this;
    }

    public ReceiptMessage setReceiptGroupId(String receiptGroupId) {
        this.receiptGroupId = receiptGroupId;
        return this;
    }

    public String getReceiptGroupId() {
        return receiptGroupId;
    }

    public String getReceiptMessageId() {
        return receiptMessageId;
    }

    public long getReceiptStoreId() {
        return receiptStoreId;
    }

    // 发送已送达/已读消息，协商的id和store需要放到json里面
    public String toJson() {
        // org.json drops a key put with a null value, so gid is left out when receiptGroupId is
        // null. For example, id m1, store 5 and type 2 give messageId m1, storeId 5, messageStatus
        // 2 and no gid key.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("messageId", receiptMessageId);
            jsonObject.put("storeId", receiptStoreId);
            jsonObject.put("messageStatus", receiptType);
            jsonObject.put("gid", receiptGroupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
