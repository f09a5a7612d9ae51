/*
 * A chat session summary with an id, a type, an unread count and the last message, which can be
 * parceled. Two sessions count as the same when their id and type match, and equals and hashCode
 * both use only those two fields. The parcel constructor and writeToParcel share one field order.
 */
package org.velreren.video.module.paopao.exbean.imsdk;

import android.os.Parcel;
import android.os.Parcelable;

public class BusinessSession implements Parcelable {
    private long            sessionId;
    private int             unreadCount;
    private int             sessionType;

    private BusinessMessage lastMessage;

    public BusinessSession() {
    }

    public int getSessionType() {
        return sessionType;
    }

    public long getSessionId() {
        return sessionId;
    }

    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof BusinessSession)) {
            return false;
        }
        BusinessSession businessSession = (BusinessSession) obj;
        return sessionId == businessSession.getSessionId() && sessionType == businessSession.getSessionType();
    }

    @Override
    public int hashCode() {
        // Example: id 5 and type 2 give 31 * (31 * 17 + 5) + 2 = 16494, because Long's hash folds
        // the two halves of the id into one int.
        int result = 17;
        result = 31 * result + Long.valueOf(sessionId).hashCode();
        result = 31 * result + sessionType;
        return result;
    }

    @Override
    public String toString() {
        return "BusinessMessage{" +
                "sessionId=" + sessionId +
                ", unreadCount=" + unreadCount +
                ", sessionType=" + sessionType +
                ", msgContent=" + (lastMessage != null ? lastMessage.getMsgContent() : null) +
                '}';
    }

    /**
     * Reads id, type, last message and unread count in the order writeToParcel writes them; a null
     * last message written by writeParcelable comes back as null.
     */
    protected BusinessSession(Parcel in) {
        sessionId = in.readLong();
        sessionType = in.readInt();
        lastMessage = in.readParcelable(BusinessMessage.class.getClassLoader());
        unreadCount = in.readInt();
    }

    public static final Creator<BusinessSession> CREATOR = new BusinessSessionCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(sessionId);
        dest.writeInt(sessionType);
        dest.writeParcelable(lastMessage, flags);
        dest.writeInt(unreadCount);
    }

}
