/*
 * Rebuilds MdeviceInfo from a Parcel through its Parcel constructor and makes MdeviceInfo arrays
 * of the requested size.
 */
package com.iqiyi.passportsdk.mdevice.model;

import android.os.Parcel;
import android.os.Parcelable;

final class MdeviceInfoCreator implements Parcelable.Creator<MdeviceInfo> {
    @Override
    public MdeviceInfo createFromParcel(Parcel source) {
        return new MdeviceInfo(source);
    }

    @Override
    public MdeviceInfo[] newArray(int size) {
        return new MdeviceInfo[size];
    }
}
