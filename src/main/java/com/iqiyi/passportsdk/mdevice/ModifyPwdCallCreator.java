/*
 * Parcelable creator that rebuilds ModifyPwdCall objects from a Parcel and allocates arrays of
 * them for Android's parcel framework.
 */
package com.iqiyi.passportsdk.mdevice;

import android.os.Parcel;
import android.os.Parcelable;

final class ModifyPwdCallCreator implements Parcelable.Creator<ModifyPwdCall> {
    @Override
    public ModifyPwdCall createFromParcel(Parcel source) {
        return new ModifyPwdCall(source);
    }

    @Override
    public ModifyPwdCall[] newArray(int size) {
        return new ModifyPwdCall[size];
    }
}
