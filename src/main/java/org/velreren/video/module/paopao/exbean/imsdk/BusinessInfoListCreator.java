/*
 * Rebuilds BusinessInfoList objects by handing the parcel to their parcel constructor, and
 * allocates typed arrays of the requested size.
 */
package org.velreren.video.module.paopao.exbean.imsdk;

import android.os.Parcel;
import android.os.Parcelable;

final class BusinessInfoListCreator implements Parcelable.Creator<BusinessInfoList> {
	@Override
	public BusinessInfoList createFromParcel(Parcel in) {
		return new BusinessInfoList(in);
	}

	@Override
	public BusinessInfoList[] newArray(int size) {
		return new BusinessInfoList[size];
	}
}
