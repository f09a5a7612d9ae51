/*
 * Specializes a message into a notice whose type is fixed and whose body can only come from the
 * constructor or a parcel; an extra custom type string is parcelled after the base fields.
 */
package com.iqiyi.hcim.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseNotice extends BaseMessage implements Parcelable {
    private String customType;

    protected BaseNotice(Parcel in) {
        super(in);
        customType = in.readString();
    }

    public BaseNotice(String body) {
        super(body);
    }

    /**
     * Ignores the argument; the body passed to the constructor reaches the field directly through
     * the base constructor.
     */
    @Override
    public BaseMessage setBody(String body) {
        // 禁止设置body
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public BaseNotice setCustomType(String customType) {
        this.customType = customType;
        return this;
    }

    @Override
    public MessageType getType() {
        return MessageType.CUSTOM.setCustomType("notice");
    }

    public String getCustomType() {
        return customType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(customType);
    }

    public static final Creator<BaseNotice> CREATOR = new BaseNoticeCreator();
}
