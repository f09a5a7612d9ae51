/*
 * Rebuilds AutoEntity objects from a Parcel by handing it to AutoEntity's Parcel constructor.
 */
package org.velreren.video.module.download.exbean;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoEntityCreator implements Parcelable.Creator<AutoEntity> {
	public AutoEntity createFromParcel(Parcel source){
		return new AutoEntity(source);
	}
	public AutoEntity[] newArray(int size) {
		return new AutoEntity[size];
	}
}
