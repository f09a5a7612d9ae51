/*
 * Rebuilds PPSendPropEntity objects by passing the parcel to their parcel constructor, and
 * allocates typed arrays of the requested size.
 */
package org.velreren.video.module.paopao.exbean;

import android.os.Parcel;
import android.os.Parcelable;

final class PPSendPropEntityCreator implements Parcelable.Creator<PPSendPropEntity> {
	@Override
	public PPSendPropEntity createFromParcel(Parcel in) {
		return new PPSendPropEntity(in);
	}

	@Override
	public PPSendPropEntity[] newArray(int size) {
		return new PPSendPropEntity[size];
	}
}
