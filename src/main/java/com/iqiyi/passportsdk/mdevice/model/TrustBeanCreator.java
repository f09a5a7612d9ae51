/*
 * Rebuilds MdeviceInfoNew.TrustBean objects by passing the Parcel to their Parcel constructor, and
 * makes arrays of the requested size for the Parcelable framework.
 */
package com.iqiyi.passportsdk.mdevice.model;

import android.os.Parcel;
import android.os.Parcelable;

final class TrustBeanCreator implements Parcelable.Creator<MdeviceInfoNew.TrustBean> {
    @Override
    public MdeviceInfoNew.TrustBean createFromParcel(Parcel source) {
        return new MdeviceInfoNew.TrustBean(source);
    }

    @Override
    public MdeviceInfoNew.TrustBean[] newArray(int size) {
        return new MdeviceInfoNew.TrustBean[size];
    }
}
