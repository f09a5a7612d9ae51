package com.iqiyi.hcim.utils.process.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds Status through its Parcel constructor and allocates arrays.
 */
final class StatusCreator implements Parcelable.Creator<Status> {
	@Override
	public Status createFromParcel(Parcel source) {
		return new Status(source);
	}

	@Override
	public Status[] newArray(int size) {
		return new Status[size];
	}
}
