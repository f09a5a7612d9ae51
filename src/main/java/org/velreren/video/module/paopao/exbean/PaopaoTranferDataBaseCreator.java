/*
 * Rebuilds PaopaoTranferDataBase objects by passing the parcel to their parcel constructor, and
 * allocates typed arrays of the requested size.
 */
package org.velreren.video.module.paopao.exbean;

import android.os.Parcel;
import android.os.Parcelable;

final class PaopaoTranferDataBaseCreator implements Parcelable.Creator<PaopaoTranferDataBase> {
	@Override
	public PaopaoTranferDataBase createFromParcel(Parcel in) {
		return new PaopaoTranferDataBase(in);
	}

	@Override
	public PaopaoTranferDataBase[] newArray(int size) {
		return new PaopaoTranferDataBase[size];
	}
}
