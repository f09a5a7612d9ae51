package com.iqiyi.passportsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a UserInfo by reading the parcel in UserInfo.writeToParcel order.
 */
final class UserInfoCreator implements Parcelable.Creator<UserInfo> {
    @Override
    public UserInfo createFromParcel(Parcel in) {
        return new UserInfo(in);
    }

    @Override
    public UserInfo[] newArray(int size) {
        return new UserInfo[size];
    }
}
