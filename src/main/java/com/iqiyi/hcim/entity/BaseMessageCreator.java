package com.iqiyi.hcim.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds BaseMessage through its Parcel constructor and allocates arrays.
 */
final class BaseMessageCreator implements Parcelable.Creator<BaseMessage> {
	@Override
	public BaseMessage createFromParcel(Parcel source) {
		return new BaseMessage(source);
	}

	@Override
	public BaseMessage[] newArray(int size) {
		return new BaseMessage[size];
	}
}
