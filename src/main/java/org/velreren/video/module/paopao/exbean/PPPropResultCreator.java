/*
 * Rebuilds PPPropResult objects from a parcel through their protected constructor, and sizes typed
 * arrays for unparceling.
 */
package org.velreren.video.module.paopao.exbean;

import android.os.Parcel;
import android.os.Parcelable;

final class PPPropResultCreator implements Parcelable.Creator<PPPropResult> {
	@Override
	public PPPropResult createFromParcel(Parcel in) {
		return new PPPropResult(in);
	}

	@Override
	public PPPropResult[] newArray(int size) {
		return new PPPropResult[size];
	}
}
