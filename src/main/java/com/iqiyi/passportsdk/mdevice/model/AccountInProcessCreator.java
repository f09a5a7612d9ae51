/*
 * Rebuilds MdeviceInfo.Account_in_process objects by passing the Parcel to their Parcel
 * constructor, and makes arrays of the requested size for Android's Parcelable framework.
 */
package com.iqiyi.passportsdk.mdevice.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AccountInProcessCreator implements Parcelable.Creator<MdeviceInfo.Account_in_process> {
    @Override
    public MdeviceInfo.Account_in_process createFromParcel(Parcel source) {
        return new MdeviceInfo.Account_in_process(source);
    }

    @Override
    public MdeviceInfo.Account_in_process[] newArray(int size) {
        return new MdeviceInfo.Account_in_process[size];
    }
}
