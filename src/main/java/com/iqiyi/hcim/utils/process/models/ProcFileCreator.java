package com.iqiyi.hcim.utils.process.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds ProcFile through its Parcel constructor and allocates arrays.
 */
final class ProcFileCreator implements Parcelable.Creator<ProcFile> {
	@Override
	public ProcFile createFromParcel(Parcel source) {
		return new ProcFile(source);
	}

	@Override
	public ProcFile[] newArray(int size) {
		return new ProcFile[size];
	}
}
