/*
 * Rebuilds MdeviceInfoNew.MasterBean objects by passing the Parcel to their Parcel constructor,
 * and makes arrays of the requested size for the Parcelable framework.
 */
package com.iqiyi.passportsdk.mdevice.model;

import android.os.Parcel;
import android.os.Parcelable;

final class MasterBeanCreator implements Parcelable.Creator<MdeviceInfoNew.MasterBean> {
    @Override
    public MdeviceInfoNew.MasterBean createFromParcel(Parcel source) {
        return new MdeviceInfoNew.MasterBean(source);
    }

    @Override
    public MdeviceInfoNew.MasterBean[] newArray(int size) {
        return new MdeviceInfoNew.MasterBean[size];
    }
}
