/*
 * Creator that rebuilds PackageData through its Parcel constructor and allocates PackageData
 * arrays of a requested size.
 */
package com.velreren.baselib.vivoinstaller;

import android.os.Parcel;
import android.os.Parcelable;

final class PackageDataCreator implements Parcelable.Creator<PackageData> {

    public PackageData createFromParcel(Parcel in) {
        return new PackageData(in);
    }

    public PackageData[] newArray(int size) {
        return new PackageData[size];
    }
}
