package com.iqiyi.hcim.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds OfflineNotice through its Parcel constructor and allocates
 * arrays.
 */
final class OfflineNoticeCreator implements Parcelable.Creator<OfflineNotice> {
	@Override
	public OfflineNotice createFromParcel(Parcel source) {
		return new OfflineNotice(source);
	}

	@Override
	public OfflineNotice[] newArray(int size) {
		return new OfflineNotice[size];
	}
}
