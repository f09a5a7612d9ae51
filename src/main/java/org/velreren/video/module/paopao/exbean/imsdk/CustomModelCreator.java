/*
 * Rebuilds CustomModel objects by handing the parcel to their public parcel constructor, and
 * allocates typed arrays.
 */
package org.velreren.video.module.paopao.exbean.imsdk;

import android.os.Parcel;
import android.os.Parcelable;

final class CustomModelCreator implements Parcelable.Creator<CustomModel> {
	@Override
	public CustomModel createFromParcel(Parcel in) {
		return new CustomModel(in);
	}

	@Override
	public CustomModel[] newArray(int size) {
		return new CustomModel[size];
	}
}
