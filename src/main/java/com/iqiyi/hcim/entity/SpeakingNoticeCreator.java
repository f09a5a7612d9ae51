/*
 * Parcelable factory that rebuilds a SpeakingNotice from a Parcel through its Parcel constructor
 * and sizes typed arrays.
 */
package com.iqiyi.hcim.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class SpeakingNoticeCreator implements Parcelable.Creator<SpeakingNotice> {
	@Override
	public SpeakingNotice createFromParcel(Parcel source) {
		return new SpeakingNotice(source);
	}

	@Override
	public SpeakingNotice[] newArray(int size) {
		return new SpeakingNotice[size];
	}
}
