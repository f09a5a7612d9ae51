package com.iqiyi.passportsdk.interflow.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An app that signs in through this one: its package and the icon shown on the authorisation page.
 */
public class CallerInfo implements Parcelable {

    public static final Creator<CallerInfo> CREATOR = new CallerInfoCreator();

    public String packageName;
    public String iconUrl;

    public CallerInfo() {
    }

    CallerInfo(Parcel in) {
        packageName = in.readString();
        iconUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(iconUrl);
    }
}
