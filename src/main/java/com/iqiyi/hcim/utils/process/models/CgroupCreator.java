package com.iqiyi.hcim.utils.process.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds Cgroup through its Parcel constructor and allocates arrays.
 */
final class CgroupCreator implements Parcelable.Creator<Cgroup> {
	@Override
	public Cgroup createFromParcel(Parcel source) {
		return new Cgroup(source);
	}

	@Override
	public Cgroup[] newArray(int size) {
		return new Cgroup[size];
	}
}
