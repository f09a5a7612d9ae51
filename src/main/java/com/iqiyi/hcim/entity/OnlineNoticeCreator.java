/*
 * Parcelable factory that rebuilds an OnlineNotice from a Parcel and sizes typed OnlineNotice
 * arrays.
 */
package com.iqiyi.hcim.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class OnlineNoticeCreator implements Parcelable.Creator<OnlineNotice> {
	@Override
	public OnlineNotice createFromParcel(Parcel source) {
		return new OnlineNotice(source);
	}

	@Override
	public OnlineNotice[] newArray(int size) {
		return new OnlineNotice[size];
	}
}
