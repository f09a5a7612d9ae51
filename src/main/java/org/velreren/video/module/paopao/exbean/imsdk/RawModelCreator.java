/*
 * Rebuilds RawModel objects through their public parcel constructor, and allocates typed arrays of
 * the requested size.
 */
package org.velreren.video.module.paopao.exbean.imsdk;

import android.os.Parcel;
import android.os.Parcelable;

final class RawModelCreator implements Parcelable.Creator<RawModel> {
	@Override
	public RawModel createFromParcel(Parcel in) {
		return new RawModel(in);
	}

	@Override
	public RawModel[] newArray(int size) {
		return new RawModel[size];
	}
}
