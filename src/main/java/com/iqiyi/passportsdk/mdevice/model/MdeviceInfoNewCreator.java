/*
 * Rebuilds MdeviceInfoNew from a Parcel through its Parcel constructor and makes arrays of the
 * requested size.
 */
package com.iqiyi.passportsdk.mdevice.model;

import android.os.Parcel;
import android.os.Parcelable;

final class MdeviceInfoNewCreator implements Parcelable.Creator<MdeviceInfoNew> {
    @Override
    public MdeviceInfoNew createFromParcel(Parcel source) {
        return new MdeviceInfoNew(source);
    }

    @Override
    public MdeviceInfoNew[] newArray(int size) {
        return new MdeviceInfoNew[size];
    }
}
