/*
 * Rebuilds UserInfo.SportVip from a parcel through its protected constructor and allocates typed
 * arrays, as LoginResponse's readParcelable for sportVip needs.
 */
package com.iqiyi.passportsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SportVipCreator implements Parcelable.Creator<UserInfo.SportVip> {
    @Override
    public UserInfo.SportVip createFromParcel(Parcel in) {
        return new UserInfo.SportVip(in);
    }


    @Override
    public UserInfo.SportVip[] newArray(int size) {
        return new UserInfo.SportVip[size];
    }
}
