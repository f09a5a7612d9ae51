/*
 * A chat message that adds type, display, session and media fields to CommonMessage and can travel
 * in parcels. Reading and writing handle the superclass part first, then this class's fields in
 * one fixed order, with booleans stored as ints. Messages sort by date. Two messages are equal
 * when their non-empty message ids match and both have the same fromMe value.
 */
package org.velreren.video.module.paopao.exbean.imsdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

public class BusinessMessage extends CommonMessage implements Serializable, Parcelable, Comparable<BusinessMessage> {
    public static final int    ITYPE_ERROR       = -1; /*错误消息*/
    public static final int    ITYPE_TEXT        = 0;  /*文本*/
    public static final int    ITYPE_IMAGE       = 2;  /*图片*/
    public static final int    ITYPE_RAW         = 9;  /*定制消息：json字符串*/
    public static final int    ITYPE_ALERT       = 21;
    public static final int    ITYPE_CUSTOM      = 37; /*CUSTOM*/

    public static final String BODY_KEY_TYPE        = "itype";      /*类型*/
    public static final String BODY_KEY_SUBTYPE     = "subtype";
    public static final String BODY_KEY_SHOWTYPE    = "showType";   /*是否显示在对话界面*/
    public static final String BODY_KEY_MSG         = "msg";        /*内容*/
    public static final String BODY_KEY_PARAM       = "param";      /*参数*/
    public static final String BODY_KEY_EXTRAMSG    = "extraMsg";   // 多层嵌套转发的消息
    public static final String BODY_KEY_MAXVERSION  = "maxVersion"; /*如果需要更新sdk,则为sdk最高版本*/
    public static final String BODY_KEY_MINVERSION  = "minVersion"; /*如果需要更新sdk,则为sdk最低版本*/
    public static final String BODY_KEY_NICKNAME    = "nickname";   /*触发此通知消息的好友的昵称*/

    public static final String PARAM_KEY_SUB_EXT       = "ext";
    public static final String PARAM_KEY_SUB_H         = "h";
    public static final String PARAM_KEY_SUB_MD5       = "md5";
    public static final String PARAM_KEY_SUB_NAME      = "name";
    public static final String PARAM_KEY_SUB_SIZE      = "size";
    public static final String PARAM_KEY_SUB_THUMBNAIL = "thumbnail";
    public static final String PARAM_KEY_SUB_URL       = "url";
    public static final String PARAM_KEY_SUB_W         = "w";


    /**
     * Starts at 1 for every new message; the parcel constructor then replaces it with the parceled
     * value.
     */
    private int                 showType                = 1;/*1：显示在会话内   0:不显示在会话内*/
    private boolean             isShow;                         /*此消息是否显示在消息列表*/
    private int                 itype;                          /*消息类型*/
    private String              minVersion;                     /*如果消息不展示，则为sdk最低版本*/
    private String              maxVersion;                     /*如果消息不展示，则为sdk最高版本*/
    private String              msgContent;                     /*展示在界面的消息*/
    private boolean             isRead;                         /*此消息是否已读*/

    private boolean             fromMe;                         /*用来区分该消息是自己发的还是别人发的*/
    private int                 chatType;                       /*消息的聊天类型*/
    private long                sessionId;                      /*消息所属的会话Id*/
    private String              extraMsg;                       /*多层转发的嵌套存储*/
    private String              senderNick;                     /*通知消息：触发事件的用户昵称*/
    private BaseModel mediaModel;

    /**
     * Starts with an empty body string rather than null, and the other fields keep their initial
     * values.
     */
    public BusinessMessage() {
        super("");
    }

    /**
     * The superclass reads its fields first. This constructor must then read in exactly the order
     * writeToParcel writes, or later values come from the wrong bytes.
     */
    public BusinessMessage(Parcel in) {
        super(in);
        itype = in.readInt();
        msgContent = in.readString();
        senderNick = in.readString();
        minVersion = in.readString();
        maxVersion = in.readString();
        showType = in.readInt();
        extraMsg = in.readString();
        chatType = in.readInt();
        sessionId = in.readLong();
        fromMe = in.readInt() != 0;
        isRead = in.readInt() != 0;
        isShow = in.readInt() != 0;
        // Read with this class's loader, which must be able to load whichever BaseModel subclass
        // was written into the parcel.
        mediaModel = in.readParcelable(BusinessMessage.class.getClassLoader());
    }

    public String getMsgContent() {
        return msgContent;
    }

    public boolean isFromMe() {
        return fromMe;
    }

    @Override
    public int compareTo(BusinessMessage another) {
        if (this.date == another.getDate()) {
            return 0;
        } else if (this.date > another.getDate()) {
            return 1;
        } else {
            return -1;
        }
    }

    @Override
    public boolean equals(Object obj) {
        boolean flag = false;
        if (obj instanceof BusinessMessage) {
            BusinessMessage message = (BusinessMessage) obj;
            if (!TextUtils.isEmpty(getMessageId()) && !TextUtils.isEmpty(message.getMessageId())
                    && TextUtils.equals(getMessageId(), message.getMessageId())
                    && (fromMe == message.isFromMe())) {
                flag = true;
            }
        }
        return flag;
    }

    @Override
    public int hashCode() {
        int result = 1;
        String messageId = getMessageId();
        result = 31 * result + (messageId == null ? 0 : messageId.hashCode());
        return result;
    }

    public static final Creator<BusinessMessage> CREATOR = new BusinessMessageCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(itype);
        dest.writeString(msgContent);
        dest.writeString(senderNick);
        dest.writeString(minVersion);
        dest.writeString(maxVersion);
        dest.writeInt(showType);
        dest.writeString(extraMsg);
        dest.writeInt(chatType);
        dest.writeLong(sessionId);
        dest.writeInt(fromMe ? 1 : 0);
        dest.writeInt(isRead ? 1 : 0);
        dest.writeInt(isShow ? 1 : 0);
        dest.writeParcelable(mediaModel, flags);
    }
}
