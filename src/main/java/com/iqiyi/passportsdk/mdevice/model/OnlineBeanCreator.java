/*
 * Rebuilds MdeviceInfoNew.OnlineBean objects by passing the Parcel to their Parcel constructor,
 * and makes arrays of the requested size for the Parcelable framework.
 */
package com.iqiyi.passportsdk.mdevice.model;

import android.os.Parcel;
import android.os.Parcelable;

final class OnlineBeanCreator implements Parcelable.Creator<MdeviceInfoNew.OnlineBean> {
    @Override
    public MdeviceInfoNew.OnlineBean createFromParcel(Parcel source) {
        return new MdeviceInfoNew.OnlineBean(source);
    }

    @Override
    public MdeviceInfoNew.OnlineBean[] newArray(int size) {
        return new MdeviceInfoNew.OnlineBean[size];
    }
}
