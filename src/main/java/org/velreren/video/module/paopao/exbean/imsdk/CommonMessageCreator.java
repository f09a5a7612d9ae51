/*
 * Rebuilds CommonMessage objects through their protected parcel constructor, and allocates typed
 * arrays of the requested size.
 */
package org.velreren.video.module.paopao.exbean.imsdk;

import android.os.Parcel;
import android.os.Parcelable;

final class CommonMessageCreator implements Parcelable.Creator<CommonMessage> {
	@Override
	public CommonMessage createFromParcel(Parcel in) {
		return new CommonMessage(in);
	}

	@Override
	public CommonMessage[] newArray(int size) {
		return new CommonMessage[size];
	}
}
