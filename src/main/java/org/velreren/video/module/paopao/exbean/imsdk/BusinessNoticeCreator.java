/*
 * Rebuilds BusinessNotice objects by handing the parcel to their parcel constructor, and allocates
 * arrays of the requested size.
 */
package org.velreren.video.module.paopao.exbean.imsdk;

import android.os.Parcel;
import android.os.Parcelable;

final class BusinessNoticeCreator implements Parcelable.Creator<BusinessNotice> {
	@Override
	public BusinessNotice createFromParcel(Parcel in) {
		return new BusinessNotice(in);
	}

	@Override
	public BusinessNotice[] newArray(int size) {
		return new BusinessNotice[size];
	}
}
