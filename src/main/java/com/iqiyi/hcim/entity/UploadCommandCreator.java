/*
 * Parcelable factory that rebuilds an UploadCommand from a Parcel through its Parcel constructor
 * and sizes typed arrays.
 */
package com.iqiyi.hcim.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class UploadCommandCreator implements Parcelable.Creator<UploadCommand> {
	@Override
	public UploadCommand createFromParcel(Parcel source) {
		return new UploadCommand(source);
	}

	@Override
	public UploadCommand[] newArray(int size) {
		return new UploadCommand[size];
	}
}
