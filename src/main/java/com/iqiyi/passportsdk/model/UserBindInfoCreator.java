/*
 * Builds UserBindInfo objects from a parcel through its parcel constructor, and allocates typed
 * arrays of them for the Parcelable framework.
 */
package com.iqiyi.passportsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

final class UserBindInfoCreator implements Parcelable.Creator<UserBindInfo> {
    @Override
    public UserBindInfo createFromParcel(Parcel in) {
        return new UserBindInfo(in);
    }


    @Override
    public UserBindInfo[] newArray(int size) {
        return new UserBindInfo[size];
    }
}
