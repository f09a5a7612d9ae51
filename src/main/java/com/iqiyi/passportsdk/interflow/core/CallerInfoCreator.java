/*
 * Parcelable creator for CallerInfo: it builds each instance through the Parcel constructor and
 * allocates typed arrays of the given size.
 */
package com.iqiyi.passportsdk.interflow.core;

import android.os.Parcel;
import android.os.Parcelable;

final class CallerInfoCreator implements Parcelable.Creator<CallerInfo> {
    @Override
    public CallerInfo createFromParcel(Parcel parcel) {
        return new CallerInfo(parcel);
    }

    @Override
    public CallerInfo[] newArray(int size) {
        return new CallerInfo[size];
    }
}
