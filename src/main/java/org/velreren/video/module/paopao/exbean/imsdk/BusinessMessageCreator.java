/*
 * Rebuilds BusinessMessage objects by passing the parcel to their public parcel constructor, and
 * allocates typed arrays of the requested size.
 */
package org.velreren.video.module.paopao.exbean.imsdk;

import android.os.Parcel;
import android.os.Parcelable;

final class BusinessMessageCreator implements Parcelable.Creator<BusinessMessage> {
	@Override
	public BusinessMessage createFromParcel(Parcel in) {
		return new BusinessMessage(in);
	}

	@Override
	public BusinessMessage[] newArray(int size) {
		return new BusinessMessage[size];
	}
}
