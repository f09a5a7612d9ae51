/*
 * Rebuilds PaoPaoExBean objects from a parcel through their protected constructor, and allocates
 * typed arrays of them.
 */
package org.velreren.video.module.paopao.exbean;

import android.os.Parcel;
import android.os.Parcelable;

final class PaoPaoExBeanCreator implements Parcelable.Creator<PaoPaoExBean> {
	@Override
	public PaoPaoExBean createFromParcel(Parcel in) {
		return new PaoPaoExBean(in);
	}

	@Override
	public PaoPaoExBean[] newArray(int size) {
		return new PaoPaoExBean[size];
	}
}
