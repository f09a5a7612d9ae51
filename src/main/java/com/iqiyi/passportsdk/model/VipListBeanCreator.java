/*
 * Rebuilds UserInfo.VipListBean entries from a parcel, as readTypedList does for
 * LoginResponse.vipList, and allocates arrays of them.
 */
package com.iqiyi.passportsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

final class VipListBeanCreator implements Parcelable.Creator<UserInfo.VipListBean> {
    @Override
    public UserInfo.VipListBean createFromParcel(Parcel in) {
        return new UserInfo.VipListBean(in);
    }


    @Override
    public UserInfo.VipListBean[] newArray(int size) {
        return new UserInfo.VipListBean[size];
    }
}
