/*
 * Models one chat message as a mutable bean whose setters return this, so calls can be chained,
 * and copies it to and from an Android Parcel field by field. The Parcel constructor must read
 * values in exactly the order writeToParcel writes them. The three enums travel as ordinals, with
 * -1 standing for null. Subclasses extend both halves by calling super first and then appending
 * their own fields. The status, receipt, store and push constants name the int, long and string
 * codes kept in the fields.
 */
package com.iqiyi.hcim.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import im.connector.MessageMarker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BaseMessage implements Serializable, MessageMarker, Parcelable {
    protected long date;
    protected String body;
    protected String hint;
    protected String from;
    protected String to;
    protected String messageId;
    protected String groupId;
    protected String business;
    protected String pushSwitch;
    protected long queueDate;
    protected long storeId;
    protected int storeStatus;
    protected int encryptType;
    protected List<String> atList;
    protected MessageType type;
    protected SessionType sessionType;
    protected PrivacyType privacyType;
    protected int sendStatus;
    protected boolean isFromCloudStore;
    protected long receiptType;
    protected long requestType;

    /**
     * Values for receiptType; ReceiptMessage writes the chosen one into its JSON body under the
     * key messageStatus.
     */
    public static final long RECEIPT_TYPE_SEND = 1L;
    public static final long RECEIPT_TYPE_READ = 2L;

    /**
     * Values for storeStatus; normal is 0, so a field that was never set reads as normal.
     */
    public static final int STORE_STATUS_NORMAL = 0;
    public static final int STORE_STATUS_REVOKED = 1;
    public static final int STORE_STATUS_DELETED = 2;

    /**
     * Values for sendStatus; they start at 100, so the default 0 of an unset field matches none of
     * them.
     */
    public static final int STATUS_UNKNOW = 100;
    public static final int STATUS_SENDING = 101;
    public static final int STATUS_SENT = 102;
    public static final int STATUS_TIMEOUT = 103;      //发送超时
    public static final int STATUS_FAILED = 104;
    public static final int STATUS_HTTP_SENT = 105;

    /**
     * Values for pushSwitch; the String constructor starts new messages at on.
     */
    public static final String PUSH_SWITCH_OFF = "off";
    public static final String PUSH_SWITCH_ON = "on";

    public static final String UID_COMMANDER = "1296604560";

    /**
     * Rebuilds a message in the same field order that writeToParcel uses; an ordinal of -1
     * restores null, and any other value indexes the enum's constant list.
     */
    protected BaseMessage(Parcel in) {
        date = in.readLong();
        body = in.readString();
        hint = in.readString();
        from = in.readString();
        to = in.readString();
        messageId = in.readString();
        groupId = in.readString();
        int tmpType = in.readInt();
        // Ordinal decoding means writer and reader must share the same enum order; for example, 2
        // decodes as TEXT.
        type = tmpType == -1 ? null : MessageType.values()[tmpType];
        int tmpSessionType = in.readInt();
        sessionType = tmpSessionType == -1 ? null : SessionType.values()[tmpSessionType];
        int tmpPrivacyType = in.readInt();
        privacyType = tmpPrivacyType == -1 ? null : PrivacyType.values()[tmpPrivacyType];
        pushSwitch = in.readString();
        queueDate = in.readLong();
        storeId = in.readLong();
        storeStatus = in.readInt();
        // createStringArrayList returns null when a null list was written, so a missing atList
        // stays null until getAtList is called.
        atList = in.createStringArrayList();
        sendStatus = in.readInt();
        encryptType = in.readInt();
        isFromCloudStore = in.readByte() != 0;
        receiptType = in.readLong();
        requestType = in.readLong();
        business = in.readString();
    }

    /**
     * Fields other than body and pushSwitch keep the Java defaults (0, null, false) until a setter
     * changes them.
     */
    public BaseMessage(String body) {
        this.body = body;
        pushSwitch = PUSH_SWITCH_ON;
    }

    public BaseMessage setEncryptType(int encryptType) {
        this.encryptType = encryptType;
        return this;
    }

    public BaseMessage setDate(long date) {
        this.date = date;
        return this;
    }

    public BaseMessage setPrivacyType(PrivacyType privacyType) {
        this.privacyType = privacyType;
        return this;
    }

    public BaseMessage setSessionType(SessionType sessionType) {
        this.sessionType = sessionType;
        return this;
    }

    public BaseMessage setType(MessageType type) {
        this.type = type;
        return this;
    }

    public BaseMessage setBody(String body) {
        this.body = body;
        return this;
    }

    public BaseMessage setAtList(List<String> atList) {
        this.atList = atList;
        return this;
    }

    public BaseMessage setFromCloudStore(boolean fromCloudStore) {
        isFromCloudStore = fromCloudStore;
        return this;
    }

    public BaseMessage setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
        return this;
    }

    public BaseMessage setQueueDate(long queueDate) {
        this.queueDate = queueDate;
        return this;
    }

    public BaseMessage setBusiness(String business) {
        this.business = business;
        return this;
    }

    public BaseMessage setRequestType(long requestType) {
        this.requestType = requestType;
        return this;
    }

    public BaseMessage setFrom(String from) {
        this.from = from;
        return this;
    }

    /**
     * On the first call with no list set, creates an empty list and stores it, so items a caller
     * adds to the returned list stay on the message.
     */
    public List<String> getAtList() {
        if (atList == null) {
            atList = new ArrayList<>();
        }
        return atList;
    }

    public BaseMessage setStoreId(long storeId) {
        this.storeId = storeId;
        return this;
    }

    public BaseMessage setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public String getBody() {
        return body;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public BaseMessage setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public String getBusiness() {
        return business;
    }

    public long getDate() {
        return date;
    }

    public BaseMessage setMessageId(String messageId) {
        this.messageId = messageId;
        return this;
    }

    public int getEncryptType() {
        return encryptType;
    }

    public BaseMessage setPushSwitch(String pushSwitch) {
        this.pushSwitch = pushSwitch;
        return this;
    }

    public BaseMessage setTo(String to) {
        this.to = to;
        return this;
    }

    public String getFrom() {
        return from;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getHint() {
        return hint;
    }

    public String getMessageId() {
        return messageId;
    }

    public PrivacyType getPrivacyType() {
        return privacyType;
    }

    public String getPushSwitch() {
        return pushSwitch;
    }

    public long getQueueDate() {
        return queueDate;
    }

    public long getRequestType() {
        return requestType;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public SessionType getSessionType() {
        return sessionType;
    }

    public long getStoreId() {
        return storeId;
    }

    public String getTo() {
        return to;
    }

    public MessageType getType() {
        return type;
    }

    /**
     * Calls getBody rather than reading the field, so subclasses that build their body, such as
     * ReceiptMessage, print the built text; privacyType, requestType and business are not printed.
     */
    @Override
    public String toString() {
        return "BaseMessage{" +
                "atList=" + atList +
                ", date=" + date +
                ", body='" + getBody() + '\'' +
                ", hint='" + hint + '\'' +
                ", from='" + from + '\'' +
                ", to='" + to + '\'' +
                ", messageId='" + messageId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", type='" + type + '\'' +
                ", sessionType='" + sessionType + '\'' +
                ", pushSwitch='" + pushSwitch + '\'' +
                ", queueDate=" + queueDate +
                ", storeId=" + storeId +
                ", storeStatus=" + storeStatus +
                ", sendStatus=" + sendStatus +
                ", encryptType=" + encryptType +
                ", isFromCloudStore=" + isFromCloudStore +
                ", receiptType=" + receiptType +
                '}';
    }

    /**
     * True when groupId is neither null nor empty.
     */
    public boolean hasGroupId() {
        return !TextUtils.isEmpty(groupId);
    }

    /**
     * This order is the contract both for the Parcel constructor and for subclasses, which append
     * their fields after calling super.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(date);
        dest.writeString(body);
        dest.writeString(hint);
        dest.writeString(from);
        dest.writeString(to);
        dest.writeString(messageId);
        dest.writeString(groupId);
        // A null enum is written as -1, so the reader can tell it apart from ordinal 0.
        dest.writeInt(type == null ? -1 : type.ordinal());
        dest.writeInt(sessionType == null ? -1 : sessionType.ordinal());
        dest.writeInt(privacyType == null ? -1 : privacyType.ordinal());
        dest.writeString(pushSwitch);
        dest.writeLong(queueDate);
        dest.writeLong(storeId);
        dest.writeInt(storeStatus);
        dest.writeStringList(atList);
        dest.writeInt(sendStatus);
        dest.writeInt(encryptType);
        // The boolean is written as one byte, 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte((byte) (isFromCloudStore ? 1 : 0));
        dest.writeLong(receiptType);
        dest.writeLong(requestType);
        dest.writeString(business);
    }

    public static final Creator<BaseMessage> CREATOR = new BaseMessageCreator();

    public enum SessionType {
        chat, groupchat, sync;
    }

    public enum PrivacyType {
        PUBLIC, PRIVATE;
    }

    /**
     * Message kinds; TEXT and IMAGE carry a preset wire name, and the others fall back to their
     * lower-cased constant name.
     */
    public enum MessageType {
        UNKNOWN,
        CUSTOM,
        TEXT("txt"),
        IMAGE("img"), AUDIO, SIGHT, VIDEO, GIF, ALERT,
        VCARD, FILE, WEBCAM, MIX, RECEIPT, REDBAG;

        private String customType;

        MessageType() {

        }

        MessageType(String customType) {
            this.customType = customType;
        }

        /**
         * Changes the name on the enum constant itself, so the new value is seen wherever that
         * constant is used afterwards.
         */
        public MessageType setCustomType(String customType) {
            this.customType = customType;
            return this;
        }

        /**
         * For example, TEXT gives txt, and AUDIO has no preset so it gives audio; Locale.US keeps
         * the lower-casing independent of the device language.
         */
        public String getCustomType() {
            if (TextUtils.isEmpty(customType)) {
                return name().toLowerCase(Locale.US);
            }
            return customType;
        }
    }
}
