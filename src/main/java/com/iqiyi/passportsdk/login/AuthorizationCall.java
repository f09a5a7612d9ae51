package com.iqiyi.passportsdk.login;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A request to authorise another app or a scanned code: what is asked (type), its value, the
 * calling app and its token, and how the authorisation page shows the caller.
 */
public class AuthorizationCall implements Parcelable {

    public static final Creator<AuthorizationCall> CREATOR = new AuthorizationCallCreator();

    public int type;
    public String value;
    public String key;
    public String callerPackage;
    public String extra;
    public String title;
    public String iconUrl;
    public String tips;

    public AuthorizationCall() {
    }

    AuthorizationCall(Parcel in) {
        type = in.readInt();
        value = in.readString();
        key = in.readString();
        callerPackage = in.readString();
        extra = in.readString();
        title = in.readString();
        iconUrl = in.readString();
        tips = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(value);
        dest.writeString(key);
        dest.writeString(callerPackage);
        dest.writeString(extra);
        dest.writeString(title);
        dest.writeString(iconUrl);
        dest.writeString(tips);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
