/*
 * Parcelable factory that rebuilds a TypingNotice from a Parcel and sizes typed TypingNotice
 * arrays.
 */
package com.iqiyi.hcim.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class TypingNoticeCreator implements Parcelable.Creator<TypingNotice> {
	@Override
	public TypingNotice createFromParcel(Parcel source) {
		return new TypingNotice(source);
	}

	@Override
	public TypingNotice[] newArray(int size) {
		return new TypingNotice[size];
	}
}
