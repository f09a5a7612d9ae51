/*
 * Parcelable creator for InterflowObj, rebuilding each instance through its protected Parcel
 * constructor in the same package.
 */
package com.iqiyi.passportsdk.interflow.core;

import android.os.Parcel;
import android.os.Parcelable;

final class InterflowObjCreator implements Parcelable.Creator<InterflowObj> {
    @Override
    public InterflowObj createFromParcel(Parcel in) {
        return new InterflowObj(in);
    }

    @Override
    public InterflowObj[] newArray(int size) {
        return new InterflowObj[size];
    }
}
