/*
 * Rebuilds UserInfo.TennisVip from a parcel through its protected constructor and allocates typed
 * arrays, as LoginResponse's readParcelable for tennisVip needs.
 */
package com.iqiyi.passportsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

final class TennisVipCreator implements Parcelable.Creator<UserInfo.TennisVip> {
    @Override
    public UserInfo.TennisVip createFromParcel(Parcel in) {
        return new UserInfo.TennisVip(in);
    }


    @Override
    public UserInfo.TennisVip[] newArray(int size) {
        return new UserInfo.TennisVip[size];
    }
}
