/*
 * Lets the framework rebuild UserInfo.Vip from a parcel through its protected constructor and
 * allocate arrays of it.
 */
package com.iqiyi.passportsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

final class VipCreator implements Parcelable.Creator<UserInfo.Vip> {
    @Override
    public UserInfo.Vip createFromParcel(Parcel in) {
        return new UserInfo.Vip(in);
    }


    @Override
    public UserInfo.Vip[] newArray(int size) {
        return new UserInfo.Vip[size];
    }
}
