/*
 * Parcelable factory that rebuilds a KickoffCommand from a Parcel through its Parcel constructor
 * and sizes typed arrays.
 */
package com.iqiyi.hcim.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class KickoffCommandCreator implements Parcelable.Creator<KickoffCommand> {
	@Override
	public KickoffCommand createFromParcel(Parcel source) {
		return new KickoffCommand(source);
	}

	@Override
	public KickoffCommand[] newArray(int size) {
		return new KickoffCommand[size];
	}
}
