package com.iqiyi.hcim.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds BaseError through its Parcel constructor and allocates arrays.
 */
final class BaseErrorCreator implements Parcelable.Creator<BaseError> {
	@Override
	public BaseError createFromParcel(Parcel source) {
		return new BaseError(source);
	}

	@Override
	public BaseError[] newArray(int size) {
		return new BaseError[size];
	}
}
