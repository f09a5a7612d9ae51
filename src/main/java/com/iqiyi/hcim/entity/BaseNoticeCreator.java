package com.iqiyi.hcim.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds BaseNotice through its Parcel constructor and allocates arrays.
 */
final class BaseNoticeCreator implements Parcelable.Creator<BaseNotice> {
	@Override
	public BaseNotice createFromParcel(Parcel source) {
		return new BaseNotice(source);
	}

	@Override
	public BaseNotice[] newArray(int size) {
		return new BaseNotice[size];
	}
}
