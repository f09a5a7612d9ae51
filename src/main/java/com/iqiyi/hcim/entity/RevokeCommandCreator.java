/*
 * Parcelable factory that rebuilds a RevokeCommand from a Parcel through its Parcel constructor
 * and sizes typed arrays.
 */
package com.iqiyi.hcim.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class RevokeCommandCreator implements Parcelable.Creator<RevokeCommand> {
	@Override
	public RevokeCommand createFromParcel(Parcel source) {
		return new RevokeCommand(source);
	}

	@Override
	public RevokeCommand[] newArray(int size) {
		return new RevokeCommand[size];
	}
}
