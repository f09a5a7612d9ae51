/*
 * Rebuilds BusinessSession objects by passing the parcel to their protected constructor, and
 * allocates typed arrays of the requested size.
 */
package org.velreren.video.module.paopao.exbean.imsdk;

import android.os.Parcel;
import android.os.Parcelable;

final class BusinessSessionCreator implements Parcelable.Creator<BusinessSession> {
	@Override
	public BusinessSession createFromParcel(Parcel in) {
		return new BusinessSession(in);
	}

	@Override
	public BusinessSession[] newArray(int size) {
		return new BusinessSession[size];
	}
}
