/*
 * Builds PassportExBean objects from a parcel through its parcel constructor, and allocates typed
 * arrays of them for the Parcelable framework.
 */
package com.iqiyi.passportsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PassportExBeanCreator implements Parcelable.Creator<PassportExBean> {

    @Override
    public PassportExBean createFromParcel(Parcel in) {
        return new PassportExBean(in);
    }


    @Override
    public PassportExBean[] newArray(int size) {
        return new PassportExBean[size];
    }
}
