/*
 * Rebuilds UploadProgressInfo objects by passing the parcel to their parcel constructor, and
 * allocates typed arrays of the requested size.
 */
package org.velreren.video.module.paopao.exbean.imsdk;

import android.os.Parcel;
import android.os.Parcelable;

final class UploadProgressInfoCreator implements Parcelable.Creator<UploadProgressInfo> {
	@Override
	public UploadProgressInfo createFromParcel(Parcel in) {
		return new UploadProgressInfo(in);
	}

	@Override
	public UploadProgressInfo[] newArray(int size) {
		return new UploadProgressInfo[size];
	}
}
