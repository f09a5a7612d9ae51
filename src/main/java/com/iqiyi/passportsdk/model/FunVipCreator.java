/*
 * Builds UserInfo.FunVip objects from a parcel through its parcel constructor, and allocates typed
 * arrays of them for the Parcelable framework.
 */
package com.iqiyi.passportsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

final class FunVipCreator implements Parcelable.Creator<UserInfo.FunVip> {
    @Override
    public UserInfo.FunVip createFromParcel(Parcel in) {
        return new UserInfo.FunVip(in);
    }


    @Override
    public UserInfo.FunVip[] newArray(int size) {
        return new UserInfo.FunVip[size];
    }
}
