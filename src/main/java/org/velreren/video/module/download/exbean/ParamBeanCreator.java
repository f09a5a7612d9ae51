/*
 * Rebuilds ParamBean objects from a Parcel via ParamBean's Parcel constructor.
 */
package org.velreren.video.module.download.exbean;

import android.os.Parcel;
import android.os.Parcelable;

final class ParamBeanCreator implements Parcelable.Creator<ParamBean> {
	public ParamBean createFromParcel(Parcel source){
		return new ParamBean(source);
	}
	public ParamBean[] newArray(int size) {
		return new ParamBean[size];
	}
}
