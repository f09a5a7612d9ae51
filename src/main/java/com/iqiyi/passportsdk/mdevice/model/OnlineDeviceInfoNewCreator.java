/*
 * Rebuilds OnlineDeviceInfoNew objects by handing the Parcel to that class's Parcel constructor,
 * and makes arrays of the requested size.
 */
package com.iqiyi.passportsdk.mdevice.model;

import android.os.Parcel;
import android.os.Parcelable;

final class OnlineDeviceInfoNewCreator implements Parcelable.Creator<OnlineDeviceInfoNew> {
    @Override
    public OnlineDeviceInfoNew createFromParcel(Parcel source) {
        return new OnlineDeviceInfoNew(source);
    }

    @Override
    public OnlineDeviceInfoNew[] newArray(int size) {
        return new OnlineDeviceInfoNew[size];
    }
}
