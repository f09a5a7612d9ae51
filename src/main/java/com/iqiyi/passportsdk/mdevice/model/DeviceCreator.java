/*
 * Rebuilds OnlineDeviceInfoNew.Device objects by handing the Parcel to that class's Parcel
 * constructor, and makes arrays of the requested size for the Parcelable framework.
 */
package com.iqiyi.passportsdk.mdevice.model;

import android.os.Parcel;
import android.os.Parcelable;

final class DeviceCreator implements Parcelable.Creator<OnlineDeviceInfoNew.Device> {
    @Override
    public OnlineDeviceInfoNew.Device createFromParcel(Parcel source) {
        return new OnlineDeviceInfoNew.Device(source);
    }

    @Override
    public OnlineDeviceInfoNew.Device[] newArray(int size) {
        return new OnlineDeviceInfoNew.Device[size];
    }
}
