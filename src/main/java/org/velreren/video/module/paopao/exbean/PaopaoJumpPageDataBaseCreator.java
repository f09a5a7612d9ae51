/*
 * Rebuilds PaopaoJumpPageDataBase objects from a parcel through their protected constructor, and
 * allocates typed arrays when several of them are unparceled.
 */
package org.velreren.video.module.paopao.exbean;

import android.os.Parcel;
import android.os.Parcelable;

final class PaopaoJumpPageDataBaseCreator implements Parcelable.Creator<PaopaoJumpPageDataBase> {
	@Override
	public PaopaoJumpPageDataBase createFromParcel(Parcel in) {
		return new PaopaoJumpPageDataBase(in);
	}

	@Override
	public PaopaoJumpPageDataBase[] newArray(int size) {
		return new PaopaoJumpPageDataBase[size];
	}
}
