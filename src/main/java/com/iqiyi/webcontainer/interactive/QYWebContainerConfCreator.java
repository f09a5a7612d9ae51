/*
 * Parcelable creator that rebuilds a QYWebContainerConf by passing the parcel to its Parcel
 * constructor, and allocates typed arrays of the requested size.
 */
package com.iqiyi.webcontainer.interactive;

import android.os.Parcel;
import android.os.Parcelable;

final class QYWebContainerConfCreator implements Parcelable.Creator<QYWebContainerConf> {
    @Override
    public QYWebContainerConf createFromParcel(Parcel source) {
        return new QYWebContainerConf(source);
    }

    @Override
    public QYWebContainerConf[] newArray(int size) {
        return new QYWebContainerConf[size];
    }
}
