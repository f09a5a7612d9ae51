/*
 * Base chat message holding routing, content, timestamp and cloud-storage state, parceled field by
 * field so subclasses such as BusinessMessage can extend it. Subclasses call the parcel
 * constructor and writeToParcel first, so their own fields follow this class's fields in the
 * parcel. Constants name the business sources, the send statuses and the local storage statuses.
 */
package org.velreren.video.module.paopao.exbean.imsdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class CommonMessage implements Serializable, Parcelable {

    public static final String DANMU               = "dm";
    public static final String PAOPAO               = "paopao";
    public static final String FYT                  = "fyt";

    public static final int STATUS_UNKNOW = 100;
    public static final int STATUS_SENDING = 101;
    public static final int STATUS_SENT = 102;
    public static final int STATUS_FAILED = 104;
    public static final int STATUS_HTTP_SENT = 105;
    public static final int STATUS_TIMEOUT = 103;

    /* 个人聊天消息存储在本地的消息状态 */
    public static final int STORE_STATUS_NORMAL = 0;// 正常，既未撤回，也未删除
    public static final int STORE_STATUS_REVOKED = 1;// 已撤回 ；本地显示：已撤回，重新编辑；
    public static final int STORE_STATUS_DELETED = 2;// 已删除

    /**
     * Parceled as a string list, so a null list is written as null and read back as null.
     */
    protected List<String> atList;
    /**
     * BusinessMessage.compareTo orders messages by this value alone.
     */
    protected long         date;
    protected String       body;
    protected String       hint;
    protected String       from;
    protected String       to;
    /**
     * BusinessMessage uses this id for equals and hashCode, so changing it changes equality for
     * those messages.
     */
    protected String       messageId;
    protected String       groupId;
    protected String       business;
    /* 云存储相关参数 */
    protected long         storeId;                    //消息id
    protected int          storeStatus;                //消息状态
    protected int          sendStatus;                 //发送状态
    protected int          encryptType;                //加密状态
    protected boolean      isFromCloudStore;           //是否从云存储下载的消息

    /**
     * The text becomes the body, and every other field keeps its default until it is set
     * elsewhere.
     */
    public CommonMessage(String text) {
        this.body = text;

    }

    public String getBody() {
        return body;
    }

    public long getDate() {
        return date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getMessageId() {
        return messageId;
    }

    public static final Creator<CommonMessage> CREATOR = new CommonMessageCreator();

    /**
     * Reads fields in the exact order writeToParcel writes them. Subclasses read their own fields
     * only after this returns, so a field added here must be added at the same place in
     * writeToParcel.
     */
    protected CommonMessage(Parcel in) {
        date = in.readLong();
        body = in.readString();
        hint = in.readString();
        from = in.readString();
        to = in.readString();
        messageId = in.readString();
        groupId = in.readString();
        storeId = in.readLong();
        storeStatus = in.readInt();
        atList = in.createStringArrayList();
        sendStatus = in.readInt();
        encryptType = in.readInt();
        // The flag travels as one byte, and any non-zero value reads back as true.
        isFromCloudStore = in.readByte() != 0;
        business = in.readString();
    }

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
                ", storeId=" + storeId +
                ", storeStatus=" + storeStatus +
                ", sendStatus=" + sendStatus +
                ", encryptType=" + encryptType +
                ", isFromCloudStore=" + isFromCloudStore +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(date);
        dest.writeString(body);
        dest.writeString(hint);
        dest.writeString(from);
        dest.writeString(to);
        dest.writeString(messageId);
        dest.writeString(groupId);
        dest.writeLong(storeId);
        dest.writeInt(storeStatus);
        dest.writeStringList(atList);
        dest.writeInt(sendStatus);
        dest.writeInt(encryptType);
        dest.writeByte((byte) (isFromCloudStore ? 1 : 0));
        dest.writeString(business);
    }
}
