/*
 * Holds a bind-prompt reply: code and msg, which start as empty strings, and four content strings,
 * which start as null. All six strings are parcelled in one order that the Parcel constructor
 * reads back, so null values survive the round trip. toString lists them one per line.
 */
package com.iqiyi.passportsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserBindInfo implements Parcelable {


    public String code = "";
    public String msg = "";
    public String privilegeContent, chooseContent, bindDesc, bindType;


    protected UserBindInfo(Parcel in) {
        // A string written as null reads back as null and replaces the empty-string default.
        this.code = in.readString();
        this.msg = in.readString();
        this.privilegeContent = in.readString();
        this.chooseContent = in.readString();
        this.bindDesc = in.readString();
        this.bindType = in.readString();
    }

    public UserBindInfo() {

    }

    public static final Creator<UserBindInfo> CREATOR = new UserBindInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // A null field is appended as the text "null".
        StringBuffer sb = new StringBuffer();
        sb.append("UserBindInfo start").append("\n");
        sb.append("mCode ").append(code).append("\n");
        sb.append("mMsg ").append(msg).append("\n");
        sb.append("privilege_content ").append(privilegeContent).append("\n");
        sb.append("choose_content ").append(chooseContent).append("\n");
        sb.append("bind_desc ").append(bindDesc).append("\n");
        sb.append("bind_type ").append(bindType).append("\n");
        sb.append("UserBindInfo end").append("\n");
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.msg);
        dest.writeString(this.privilegeContent);
        dest.writeString(this.chooseContent);
        dest.writeString(this.bindDesc);
        dest.writeString(this.bindType);
    }
}
