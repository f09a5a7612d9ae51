/*
 * Creator that rebuilds SearchData through its Parcel constructor and allocates SearchData arrays
 * of a requested size.
 */
package com.velreren.baselib.vivoinstaller;

import android.os.Parcel;
import android.os.Parcelable;

final class SearchDataCreator implements Parcelable.Creator<SearchData> {

    public SearchData createFromParcel(Parcel in) {
        return new SearchData(in);
    }

    public SearchData[] newArray(int size) {
        return new SearchData[size];
    }
}
